/*
 * Finds the VIP banner's close button, which FragmentMineBinding wires to the page.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R

class LayoutVipBannerBinding(root: View) : ViewDataBinding(root) {
    val closeBtn: View = root.findViewById(R.id.closeBtn)
}
