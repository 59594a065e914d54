/*
 * Sets the status bar to white with dark icons when light is true, or to black with light icons
 * otherwise; registerVipLauncher only adds the given observer to the lifecycle.
 */
package com.gallenia.saupointsofhomework.utils

import android.app.Activity
import android.graphics.Color
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.gallenia.saupointsofhomework.widget.DimensionUtils

object ActivityHelper {

    fun setStatusBar(activity: Activity, light: Boolean = true) {
        DimensionUtils.setBarColor(activity, if (light) Color.WHITE else Color.BLACK)
        DimensionUtils.setStatusBarLightMode(activity, light)
    }

    fun registerVipLauncher(lifecycle: Lifecycle, observer: LifecycleObserver) = lifecycle.addObserver(observer)
}
