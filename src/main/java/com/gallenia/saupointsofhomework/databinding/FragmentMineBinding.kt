/*
 * Binding for the mine page; setting page connects its entries and the VIP banner's close button
 * to MineFragment, and viewModel is only held.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.mine.MineFragment
import com.gallenia.saupointsofhomework.mine.vm.MineViewModel

class FragmentMineBinding(root: View) : ViewDataBinding(root) {
    val textVersion: TextView = root.findViewById(R.id.textVersion)
    /**
     * The cast requires the layout root to be a LinearLayout; any other root throws
     * ClassCastException when the binding is built.
     */
    val content = root as LinearLayout
    /**
     * The banner gets its own binding from the included view, so its close button is reached as
     * vipBanner.closeBtn.
     */
    val vipBanner = LayoutVipBannerBinding(root.findViewById(R.id.vipBanner))
    val editInfoBtn: View = root.findViewById(R.id.editInfoBtn)
    val paperRecordBtn: View = root.findViewById(R.id.paperRecordBtn)
    val correctRecordBtn: View = root.findViewById(R.id.correctRecordBtn)
    val aboutBtn: View = root.findViewById(R.id.aboutBtn)

    var viewModel: MineViewModel? = null

    var page: MineFragment? = null
        set(value) {
            field = value
            vipBanner.closeBtn.setOnClickListener { value?.removeVipBanner(it) }
            editInfoBtn.setOnClickListener { value?.configEditInfo() }
            paperRecordBtn.setOnClickListener { value?.onPaperRecordClick(it) }
            correctRecordBtn.setOnClickListener { value?.onCorrectRecordClick(it) }
            aboutBtn.setOnClickListener { value?.onAboutClick(it) }
        }
}
