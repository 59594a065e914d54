/*
 * Shows the paper records from PaperRecordViewModel in the same record layout as the correction
 * records, under the title 试卷记录. showRecords runs after the base class has set up the view. start
 * opens the page in a container through IntentStarter.
 */
package com.gallenia.saupointsofhomework.main.record.paper

import android.os.Bundle
import android.view.View
import com.ahzy.base.util.IntentStarter
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.databinding.FragmentRecordBinding
import com.gallenia.saupointsofhomework.main.record.vm.PaperRecordViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MyPaperRecordFragment : MYBaseFragment<FragmentRecordBinding, PaperRecordViewModel>() {

    override val viewModel: PaperRecordViewModel by viewModel()

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        mViewBinding.showRecords(this, "试卷记录", viewModel.records)
    }

    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(MyPaperRecordFragment::class.java)
        }
    }
}
