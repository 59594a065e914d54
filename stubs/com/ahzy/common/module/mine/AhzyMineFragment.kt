// Stand-in for the maker's base library (com.ahzy, not served): the "mine" page base.
package com.ahzy.common.module.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import com.ahzy.base.arch.BaseFragment

abstract class AhzyMineFragment<VB : ViewDataBinding, VM : ViewModel> : BaseFragment<VB>() {

    abstract fun createVersion(): TextView

    abstract fun configEditInfo()

    abstract fun getVMClass(): VM

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        val context = requireContext()
        createVersion().text = "V" + context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
