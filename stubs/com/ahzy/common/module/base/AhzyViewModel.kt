// Stand-in for the maker's base library (com.ahzy, not served): an application view model.
package com.ahzy.common.module.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class AhzyViewModel(app: Application) : AndroidViewModel(app) {
    fun getApp(): Application = getApplication()
}
