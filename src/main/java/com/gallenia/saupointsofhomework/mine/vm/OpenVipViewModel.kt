/*
 * Reuses AhzyVipViewModel unchanged as a distinct view model type in this package.
 */
package com.gallenia.saupointsofhomework.mine.vm

import android.app.Application
import com.ahzy.common.module.mine.vip.AhzyVipViewModel

class OpenVipViewModel(app: Application) : AhzyVipViewModel(app)
