// Stand-in for the maker's base library (com.ahzy, not served): a page fragment with its binding.
package com.ahzy.base.arch

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

abstract class BaseFragment<VB : ViewDataBinding> : Fragment() {

    lateinit var mViewBinding: VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mViewBinding = ViewDataBinding.inflate(bindingClass(javaClass), inflater, container)
        return mViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
    }

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    open fun isTranslucent(): Boolean = true

    open fun onBackPressed(fromBar: Boolean): Boolean {
        if (fromBar) pop()
        return fromBar
    }

    fun pop() {
        activity?.finish()
    }

    companion object {
        // every page extends its base directly, with the binding as first type argument
        @Suppress("UNCHECKED_CAST")
        fun <VB> bindingClass(cls: Class<*>): Class<VB> =
            (cls.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
    }
}
