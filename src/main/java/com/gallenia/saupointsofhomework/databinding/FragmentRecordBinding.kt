/*
 * Binding shared by both record lists. showRecords sets the title and back button, builds a
 * generic adapter over item_record, and follows a LiveData list while the fragment's view lives.
 */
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
    val recordList: RecyclerView = root.findViewById(R.id.recordList)

    fun <T : Any> showRecords(page: BaseFragment<*>, title: String, records: LiveData<List<T>>) {
        root.findViewById<View>(R.id.backBtn).setOnClickListener { page.pop() }
        root.findViewById<TextView>(R.id.title).text = title
        // 33 is passed as the variable id, the same id ItemPaperCategoryBinding checks;
        // ItemRecordBinding accepts any id.
        val adapter = object : CommonAdapter<T>(ListHelper.a(), 33) {
            override fun p(viewType: Int): Int = R.layout.item_record
        }
        recordList.layoutManager = LinearLayoutManager(page.requireContext())
        recordList.adapter = adapter
        // viewLifecycleOwner requires the fragment's view, so call this after the view is created;
        // observation stops when that view is destroyed.
        records.observe(page.viewLifecycleOwner) { adapter.submitList(it) }
    }
}
