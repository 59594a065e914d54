/*
 * Shows the membership purchase page on top of AhzyVipFragment, supplying its views, item layout,
 * primary color and a three-column grid for the goods. When the view model's selected good
 * changes, the fragment pushes it into the binding and redraws every grid item. Paying is blocked
 * until the agreement box is checked, and every back press reaches the base class with fromBar set
 * to true.
 */
package com.gallenia.saupointsofhomework.mine

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.base.util.IntentStarter
import com.ahzy.base.widget.GridSpacingItemDecoration
import com.ahzy.common.module.mine.vip.AhzyVipFragment
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.databinding.OpenVipLayoutBinding
import com.gallenia.saupointsofhomework.mine.vm.OpenVipViewModel
import com.gallenia.saupointsofhomework.widget.DimensionUtils
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

class OpenVipFragment : AhzyVipFragment<OpenVipLayoutBinding, OpenVipViewModel>() {
    // data binding variable id of the selected good
    override fun getVariableId(): Int {
        return 6
    }

    override val viewModel: OpenVipViewModel by viewModel()

    override val agreementCheck: TextView
        get() = mViewBinding.vipAgreementCheck
    override val checkTextView: TextView
        get() = mViewBinding.tvCheck
    override val goodRecyclerView: RecyclerView
        get() = mViewBinding.vipGoodScroll

    override fun getItemLayoutId(): Int {
        return R.layout.vip_good_item
    }

    override fun getPrimaryColor(): Int {
        return resources.getColor(R.color.color_primary)
    }

    override fun setupRecyclerView(vipGoodRecyclerView: RecyclerView) {
        // Three columns here must match the span count 3 given to the spacing decoration below, or
        // the spacing is computed for the wrong column count.
        vipGoodRecyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        vipGoodRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DimensionUtils.dpToPx(10.5f),
                false
            )
        )
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }


    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        QMUIStatusBarHelper.translucent(requireActivity())
        activity?.let { DimensionUtils.setStatusBarLightMode(it, false) }

        mViewBinding.setViewModel(viewModel)
        mViewBinding.lifecycleOwner = this
        mViewBinding.page = this

        // With no item animator, the full-range change notifications below rebind items in place
        // instead of running the default change animation on every good.
        mViewBinding.vipGoodScroll.setItemAnimator(null)

        // The id 6 used here must stay equal to getVariableId(). Refreshing the whole range lets
        // every item re-render against the new selection; when no adapter is set yet, nothing is
        // notified.
        viewModel.getSelectedGood().observe(viewLifecycleOwner) {
            mViewBinding.setVariable(6, it.goodInfo)
            mViewBinding.vipGoodScroll.adapter?.notifyItemRangeChanged(
                0,
                mViewBinding.vipGoodScroll.adapter?.itemCount ?: 0
            )
        }

        mViewBinding.backBtn.setOnClickListener {
            onBackPressed(false)
        }
    }

    override fun onBackPressed(fromBar: Boolean): Boolean {
        // The argument is ignored, so the back button's call with false and any other call reach
        // the base class with true.
        return super.onBackPressed(fromBar = true)
    }

    override fun onPayClick(view: View) {
        // With the agreement box unchecked, a toast asks the user to agree to the agreement named
        // by R.string.vip_agreement, and the base pay flow is not started.
        if (!mViewBinding.vipAgreementCheck.isChecked) {
            ToastUtils.show(context, "请同意" + getString(R.string.vip_agreement))
            return
        } else {
            super.onPayClick(view)
        }
    }


    companion object {
        fun start(any: Any) {
            IntentStarter.create(any).startFragment(OpenVipFragment::class.java)
        }
    }
}
