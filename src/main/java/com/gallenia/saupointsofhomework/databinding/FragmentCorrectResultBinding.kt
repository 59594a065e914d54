/*
 * Binding for the correction result page, built around two stub bindings for success and failure.
 * Setting page wires the record, help and share buttons, and isSuccess shows exactly one stub.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.main.fragment.result.ResultFragment
import com.gallenia.saupointsofhomework.main.fragment.result.ResultViewModel

class FragmentCorrectResultBinding(root: View) : ViewDataBinding(root) {

    val successStub = ResultSuccessBinding(root.findViewById(R.id.successStub))
    val failStub = ResultFailBinding(root.findViewById(R.id.failStub))
    val recordBtn: View = root.findViewById(R.id.recordBtn)

    var page: ResultFragment? = null
        set(value) {
            field = value
            recordBtn.setOnClickListener { value?.onRecordClick(it) }
            root.findViewById<View>(R.id.helpBtn).setOnClickListener { value?.onDialogClick(it) }
            successStub.shareBtn.setOnClickListener { value?.onShareClick(it) }
        }

    var viewModel: ResultViewModel? = null

    /**
     * The setter runs only on assignment, so both stubs keep their layout visibility until
     * isSuccess is first set.
     */
    var isSuccess = false
        set(value) {
            field = value
            successStub.root.isVisible = value
            failStub.root.isVisible = !value
        }
}
