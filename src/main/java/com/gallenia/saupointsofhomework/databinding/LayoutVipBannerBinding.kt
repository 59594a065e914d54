package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.mine.MineFragment

class LayoutVipBannerBinding(root: View) : ViewDataBinding(root) {
    val closeBtn: View = root.findViewById(R.id.closeBtn)

    var page: MineFragment? = null
        set(value) {
            field = value
            closeBtn.setOnClickListener { value?.removeVipBanner(it) }
        }
}
