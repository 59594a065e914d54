/*
 * Holds the current user and a VIP flag as LiveData. Both are read from AhzyLib when the model is
 * built, and refreshUser reads them again together.
 */
package com.gallenia.saupointsofhomework.main.vm

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.ahzy.common.AhzyLib
import com.ahzy.common.data.bean.User
import com.ahzy.common.module.base.AhzyViewModel

class HomeViewModel(app: Application) : AhzyViewModel(app) {

    val userLiveData = MutableLiveData<User?>(AhzyLib.getUser(app))

    val vipStatusLiveData = MutableLiveData(false)

    init {
        // A missing user or a null mStatus makes the flag false.
        vipStatusLiveData.value = userLiveData.value?.mStatus ?: false
    }

    fun refreshUser() {
        val u = AhzyLib.getUser(getApp())
        userLiveData.value = u
        vipStatusLiveData.value = u?.mStatus ?: false
    }
}
