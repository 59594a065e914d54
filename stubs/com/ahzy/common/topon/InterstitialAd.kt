// Stand-in for the maker's interstitial ad helper (com.ahzy, not served): closes at once.
package com.ahzy.common.topon

import androidx.fragment.app.FragmentActivity
import com.anythink.core.common.pkginfo.k_2

object InterstitialAd {

    fun show(activity: FragmentActivity, adId: String, adOption: String?, onClose: () -> Unit) {
        k_2.a(activity)
        onClose()
    }
}
