/*
 * Shows the about page on the AhzyMineFragment base, then binds the Koin-provided MineViewModel
 * and the fragment itself into the layout once the base setup has run.
 */
package com.gallenia.saupointsofhomework.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ahzy.base.util.IntentStarter
import com.ahzy.common.module.mine.AhzyMineFragment
import com.gallenia.saupointsofhomework.databinding.FragmentAboutBinding
import com.gallenia.saupointsofhomework.mine.vm.MineViewModel
import com.gallenia.saupointsofhomework.utils.ActivityHelper

import org.koin.androidx.viewmodel.ext.android.viewModel

class AboutFragment : AhzyMineFragment<FragmentAboutBinding, MineViewModel>() {

    private val viewModel: MineViewModel by viewModel()

    fun onBackClick(view: View) {
        pop()
    }

    /**
     * The base asks for a version view, and this returns a new TextView that this layout does not
     * hold.
     */
    override fun createVersion(): TextView {
        return TextView(requireContext())
    }

    /**
     * Left empty, so the edit-info hook does nothing on this page.
     */
    override fun configEditInfo() {
    }

    override fun getVMClass(): MineViewModel {
        return viewModel
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        ActivityHelper.setStatusBar(requireActivity())

        // The lifecycle owner lets LiveData in the layout update, and page gives the layout this
        // fragment's public methods.
        mViewBinding.lifecycleOwner = this
        mViewBinding.viewModel = getVMClass()
        mViewBinding.page = this
    }

    companion object {
        /**
         * The caller may be any object IntentStarter.create accepts. MineFragment passes its activity.
         */
        fun show(any: Any) {
            IntentStarter.create(any).startFragment(AboutFragment::class.java)
        }
    }
}
