// Stand-in for the maker's base library (com.ahzy, not served): a page is a fragment whose view binding is
// inflated from the binding class of its type argument.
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

    /** back from the title bar closes the page; returns whether the press was handled */
    open fun onBackPressed(fromBar: Boolean): Boolean {
        if (fromBar) pop()
        return fromBar
    }

    fun pop() {
        activity?.finish()
    }

    companion object {
        /** the ViewDataBinding type argument of [cls] or of one of its superclasses */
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
