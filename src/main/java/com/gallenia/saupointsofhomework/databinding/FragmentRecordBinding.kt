package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.arch.BaseFragment
import com.gallenia.saupointsofhomework.R

class FragmentRecordBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val backBtn: View = root.findViewById(R.id.backBtn)
    val recordList: RecyclerView = root.findViewById(R.id.recordList)
    val emptyView: View = root.findViewById(R.id.emptyView)

    var page: BaseFragment<*>? = null
        set(value) {
            field = value
            backBtn.setOnClickListener { value?.pop() }
        }
}
