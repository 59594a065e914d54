// Stand-in for the maker's base library (com.ahzy, not served): the VIP goods.
package com.ahzy.common.module.mine.vip

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ahzy.common.data.bean.GoodInfo
import com.ahzy.common.data.bean.GoodInfoWrap
import com.ahzy.common.module.base.AhzyViewModel

open class AhzyVipViewModel(app: Application) : AhzyViewModel(app) {

    val goods = listOf(
        GoodInfoWrap(GoodInfo("月度会员", "18元"), true),
        GoodInfoWrap(GoodInfo("年度会员", "68元"), false),
        GoodInfoWrap(GoodInfo("永久会员", "128元"), false)
    )

    private val selectedGood = MutableLiveData(goods[0])

    fun getSelectedGood(): LiveData<GoodInfoWrap> = selectedGood

    fun select(good: GoodInfoWrap) {
        goods.forEach { it.selected = it === good }
        selectedGood.value = good
    }
}
