// Stand-in for the maker's base library (com.ahzy, not served): the VIP page base and launcher.
package com.ahzy.common.module.mine.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.arch.BaseFragment
import com.ahzy.base.arch.ContainerActivity
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.ahzy.common.AhzyLib
import com.ahzy.common.data.bean.GoodInfoWrap

abstract class AhzyVipFragment<VB : ViewDataBinding, VM : AhzyVipViewModel> : BaseFragment<VB>() {

    abstract fun getVariableId(): Int

    abstract val viewModel: VM

    abstract val agreementCheck: TextView

    abstract val checkTextView: TextView

    abstract val goodRecyclerView: RecyclerView

    abstract fun getItemLayoutId(): Int

    abstract fun getPrimaryColor(): Int

    open fun setupRecyclerView(vipGoodRecyclerView: RecyclerView) {}

    open fun shouldShowTitleBar(): Boolean = true

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        setupRecyclerView(goodRecyclerView)
        goodRecyclerView.adapter = object : CommonAdapter<GoodInfoWrap>(ListHelper.a(), getVariableId(), { _, _, item, _ -> viewModel.select(item) }) {
            override fun p(viewType: Int): Int = getItemLayoutId()
        }.apply { submitList(viewModel.goods) }
    }

    // billing stand-in: nothing is charged, the answer is always unpaid
    open fun onPayClick(view: View) {
        Toast.makeText(requireActivity(), "支付未完成", Toast.LENGTH_SHORT).show()
    }

    class VipResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) : LifecycleObserver {

        fun launch(intent: Intent, callback: () -> Unit) {
            registry.register("ahzy_vip_result", ActivityResultContracts.StartActivityForResult()) { callback() }.launch(intent)
        }
    }

    companion object {
        fun g(
            observer: VipResultLauncherLifecycleObserver,
            activity: FragmentActivity,
            page: Class<out Fragment>,
            guide: String,
            loginError: () -> Unit,
            success: () -> Unit
        ) {
            observer.launch(ContainerActivity.intent(activity, page)) {
                if (AhzyLib.getUser(activity)?.mStatus == true) success() else loginError()
            }
        }
    }
}
