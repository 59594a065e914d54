// Stand-in for the maker's base library (com.ahzy, not served): a view model of the application.
package com.ahzy.common.module.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class AhzyViewModel(app: Application) : AndroidViewModel(app) {
    fun getApp(): Application = getApplication()
}
