package com.gallenia.saupointsofhomework.main.record.correct

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.ahzy.base.util.IntentStarter
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.data.db.CorrectRecord
import com.gallenia.saupointsofhomework.databinding.FragmentRecordBinding
import com.gallenia.saupointsofhomework.main.record.vm.RecordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCorrectRecordFragment : MYBaseFragment<FragmentRecordBinding, RecordViewModel>() {

    override val viewModel: RecordViewModel by viewModel()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.page = this
        mViewBinding.title.text = "批改记录"
        val adapter = object : CommonAdapter<CorrectRecord>(ListHelper.a(), 33) {
            override fun p(viewType: Int): Int = R.layout.item_record
        }
        mViewBinding.recordList.layoutManager = LinearLayoutManager(requireContext())
        mViewBinding.recordList.adapter = adapter
        viewModel.records.observe(viewLifecycleOwner) {
            adapter.submitList(it)
            mViewBinding.emptyView.isVisible = it.isEmpty()
        }
    }

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(MyCorrectRecordFragment::class.java)
        }
    }
}
