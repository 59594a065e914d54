/*
 * Adds nothing to AhzyViewModel beyond passing the Application up to it.
 */
package com.gallenia.saupointsofhomework.main.vm

import android.app.Application

import com.ahzy.common.module.base.AhzyViewModel

class MainViewModel(
    app: Application,
) : AhzyViewModel(app)
