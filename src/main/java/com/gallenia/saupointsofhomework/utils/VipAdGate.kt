/*
 * Holds the ad unit identifiers and two FragmentActivity extensions. One puts a login and optional
 * VIP step in front of an action, and the other shows an interstitial ad before a follow-up
 * action. Because the extensions are declared inside an object, callers reach them through
 * with(VipAdGate) or a direct import.
 */
package com.gallenia.saupointsofhomework.utils

import androidx.fragment.app.FragmentActivity
import com.ahzy.common.AhzyLib
import com.ahzy.common.module.mine.vip.AhzyVipFragment
import com.ahzy.common.module.wechatlogin.AhzyLoginActivity
import com.ahzy.common.topon.InterstitialAd
import com.gallenia.saupointsofhomework.mine.OpenVipFragment
import i.g_2
import sj.c

object VipAdGate {
    const val primaryAdId = "YOUR_PRIMARY_AD_ID"
    //插屏广告
    const val interstitialAdId: String = "YOUR_INTERSTITIAL_AD_ID"

    /**
     * The reward and banner slots hold the same identifier string.
     */
    const val rewardAdId: String = "YOUR_SHARED_AD_ID"
    const val bannerAdId: String = "YOUR_SHARED_AD_ID"

    fun getPrimaryAdId(): String {
        return primaryAdId
    }

    /**
     * 未登录时先登录，登录成功后按需进入会员页
     */
    fun FragmentActivity.goLogin(
        mIsGoVip: Boolean = true,
        vipO: AhzyVipFragment.VipResultLauncherLifecycleObserver,
        call: () -> Unit,
        error: () -> Unit
    ) {
        // When this check fails, call runs at once. Otherwise it runs only from the login or VIP
        // success callbacks. A failed login shows a message without calling either call or error,
        // and error is reached only from the VIP step.
        if (com.ahzy.common.util.a.d() && !AhzyLib.r2(this)) {
            AhzyLoginActivity.f(
                context = this,
                guide = "请先登陆",
                loginError = {
                    g_2.e(this, "登录失败")
                },
                loginSuccess = {
                    if (mIsGoVip) {
                        AhzyVipFragment.g(
                            vipO,
                            this,
                            OpenVipFragment::class.java,
                            guide = "会员无广告使用全部功能",
                            loginError = {
                                error()
                            }) {
                            call()
                        }
                    } else {
                        call()
                    }
                }
            )
        } else {
            call()
        }
    }

    fun FragmentActivity.showInterstitialAd(
        adOption: String? = "main_inter",
        adId: String = interstitialAdId,
        successAction: () -> Unit = {}
    ) {
        // successAction runs from the ad's close callback, not directly in this method.
        InterstitialAd.show(this, adId, adOption) {
            c.H("插屏广告，广告开关 = $adOption")
            successAction()
        }
    }
}
