/*
 * Builds the mine page on AhzyMineFragment: the base fills the version text, the edit-info hook
 * opens OpenVipFragment, and click handlers open the about page or the paper and correction record
 * pages. The record pages open only through VipAdGate.goLogin, which is handed a VIP result
 * observer. initView registers that observer on this fragment's lifecycle.
 */
package com.gallenia.saupointsofhomework.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.ahzy.common.module.mine.AhzyMineFragment
import com.ahzy.common.module.mine.vip.AhzyVipFragment
import com.gallenia.saupointsofhomework.databinding.FragmentMineBinding
import com.gallenia.saupointsofhomework.main.record.correct.MyCorrectRecordFragment
import com.gallenia.saupointsofhomework.main.record.paper.MyPaperRecordFragment
import com.gallenia.saupointsofhomework.mine.vm.MineViewModel
import com.gallenia.saupointsofhomework.utils.ActivityHelper
import com.gallenia.saupointsofhomework.utils.VipAdGate

import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

class MineFragment : AhzyMineFragment<FragmentMineBinding, MineViewModel>() {

    private val viewModel: MineViewModel by viewModel()

    override fun createVersion(): TextView {
        return mViewBinding.textVersion
    }

    override fun configEditInfo() {
        OpenVipFragment.start(requireActivity())
    }

    fun removeVipBanner(view: View) {
        mViewBinding.content.removeView(mViewBinding.vipBanner.root)
    }

    override fun getVMClass(): MineViewModel {
        return viewModel
    }

    override fun isTranslucent(): Boolean = false

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this
        mViewBinding.viewModel = getVMClass()

        ActivityHelper.registerVipLauncher(lifecycle, vipObserver)
    }

    /**
     * Lazy because requireActivity() throws until the fragment is attached. It is first touched
     * when initView registers it.
     */
    private val vipObserver: AhzyVipFragment.VipResultLauncherLifecycleObserver by lazy {
        AhzyVipFragment.VipResultLauncherLifecycleObserver(requireActivity().activityResultRegistry)
    }

    fun onAboutClick(view: View) {
        AboutFragment.show(requireActivity())
    }

    fun onPaperRecordClick(view: View) {
        // with(VipAdGate) brings goLogin into scope on the activity. It is given mIsGoVip true and
        // the shared observer; call opens the record page and error shows a toast.
        with(VipAdGate) {
            requireActivity().goLogin(
                mIsGoVip = true,
                vipO = vipObserver,
                call = { MyPaperRecordFragment.start(requireActivity()) },
                error = { ToastUtils.show(context, "错误") },
            )
        }
    }

    fun onCorrectRecordClick(view: View) {
        with(VipAdGate) {
            requireActivity().goLogin(
                mIsGoVip = true,
                vipO = vipObserver,
                call = { MyCorrectRecordFragment.start(requireActivity()) },
                error = { ToastUtils.show(context, "错误") },
            )
        }
    }
}
