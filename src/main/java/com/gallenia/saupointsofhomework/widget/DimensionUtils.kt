/*
 * Converts dp to pixels using the system display density, and sets the status bar colour and icon
 * mode.
 */
package com.gallenia.saupointsofhomework.widget

import android.app.Activity
import android.content.res.Resources
import androidx.core.view.WindowInsetsControllerCompat

object DimensionUtils {

    fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 +
     * 0.5, so 28.
     */
    fun dpToPx(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    fun setBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    fun setStatusBarLightMode(activity: Activity, light: Boolean) {
        WindowInsetsControllerCompat(activity.window, activity.window.decorView).isAppearanceLightStatusBars = light
    }
}
