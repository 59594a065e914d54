/*
 * Base fragment that pairs a view binding with a view model. On creation it hands any fragment
 * arguments to the view model's setArguments, so subclasses read their arguments there.
 */
package com.gallenia.saupointsofhomework.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.ahzy.base.arch.BaseFragment

abstract class MYBaseFragment<VB : ViewDataBinding, VM : MYBaseViewModel> : BaseFragment<VB>() {

    val binding: VB
        get() = mViewBinding

    abstract val viewModel: VM

    open fun createViewModel(): VM = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { createViewModel().setArguments(it) }
    }
}
