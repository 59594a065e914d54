package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.arch.BaseFragment
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.gallenia.saupointsofhomework.R

class FragmentRecordBinding(root: View) : ViewDataBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val backBtn: View = root.findViewById(R.id.backBtn)
    val recordList: RecyclerView = root.findViewById(R.id.recordList)

    var page: BaseFragment<*>? = null
        set(value) {
            field = value
            backBtn.setOnClickListener { value?.pop() }
        }

    fun <T : Any> showRecords(page: BaseFragment<*>, title: String, records: LiveData<List<T>>) {
        this.page = page
        this.title.text = title
        val adapter = object : CommonAdapter<T>(ListHelper.a(), 33) {
            override fun p(viewType: Int): Int = R.layout.item_record
        }
        recordList.layoutManager = LinearLayoutManager(page.requireContext())
        recordList.adapter = adapter
        records.observe(page.viewLifecycleOwner) { adapter.submitList(it) }
    }
}
