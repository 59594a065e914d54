package com.gallenia.saupointsofhomework.widget

import android.app.Activity
import android.content.res.Resources
import androidx.core.view.WindowInsetsControllerCompat

object DimensionUtils {

    fun dpToPx(dp: Int): Int = floatDpToPx(dp.toFloat())

    fun floatDpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun dp2px(dp: Float): Int = floatDpToPx(dp)

    fun setBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    fun setStatusBarLightMode(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
