/*
 * Shows the correction records from RecordViewModel in the shared record layout under the title
 * 批改记录. showRecords binds the records to the binding after the base class has set up the view.
 * start opens the page in a container through IntentStarter.
 */
package com.gallenia.saupointsofhomework.main.record.correct

import android.os.Bundle
import android.view.View
import com.ahzy.base.util.IntentStarter
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.databinding.FragmentRecordBinding
import com.gallenia.saupointsofhomework.main.record.vm.RecordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyCorrectRecordFragment : MYBaseFragment<FragmentRecordBinding, RecordViewModel>() {

    override val viewModel: RecordViewModel by viewModel()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.showRecords(this, "批改记录", viewModel.records)
    }

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(MyCorrectRecordFragment::class.java)
        }
    }
}
