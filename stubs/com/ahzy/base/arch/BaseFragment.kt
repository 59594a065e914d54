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
        @Suppress("UNCHECKED_CAST")
        fun <VB> bindingClass(cls: Class<*>): Class<VB> {
            var c: Class<*> = cls
            while (true) {
                (c.genericSuperclass as? ParameterizedType)?.actualTypeArguments
                    ?.firstOrNull { it is Class<*> && ViewDataBinding::class.java.isAssignableFrom(it) }
                    ?.let { return it as Class<VB> }
                c = c.superclass
            }
        }
    }
}
