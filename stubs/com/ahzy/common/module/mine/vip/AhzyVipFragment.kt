// Stand-in for the maker's base library (com.ahzy, not served): the VIP page base and launcher.
package com.ahzy.common.module.mine.vip

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.arch.BaseFragment
import com.ahzy.base.arch.ContainerActivity
import com.ahzy.base.arch.list.ListHelper
import com.ahzy.base.arch.list.adapter.CommonAdapter
import com.ahzy.common.AhzyLib
import com.ahzy.common.data.bean.GoodInfoWrap
import listener.OnItemClickListener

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
        val adapter = object : CommonAdapter<GoodInfoWrap>(ListHelper.a(), getVariableId(), object : OnItemClickListener<GoodInfoWrap> {
            override fun onItemClick(itemView: View, view: View, item: GoodInfoWrap, position: Int) {
                viewModel.select(item)
            }
        }) {
            override fun p(viewType: Int): Int = getItemLayoutId()
        }
        goodRecyclerView.adapter = adapter
        adapter.submitList(viewModel.goods)
    }

    // billing stand-in: nothing is charged, the answer is always unpaid
    open fun onPayClick(view: View) {
        viewModel.getSelectedGood().value ?: return
        Toast.makeText(requireActivity(), "支付未完成", Toast.LENGTH_SHORT).show()
    }

    class VipResultLauncherLifecycleObserver(private val registry: ActivityResultRegistry) : LifecycleEventObserver {

        private lateinit var launcher: ActivityResultLauncher<Intent>
        private var callback: (() -> Unit)? = null

        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_CREATE) {
                launcher = registry.register("ahzy_vip_result", ActivityResultContracts.StartActivityForResult()) {
                    callback?.invoke()
                }
            }
        }

        fun launch(intent: Intent, callback: () -> Unit) {
            this.callback = callback
            launcher.launch(intent)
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
