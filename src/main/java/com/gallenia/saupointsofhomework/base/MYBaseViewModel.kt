/*
 * Base view model whose setArguments ignores the bundle unless a subclass overrides it.
 */
package com.gallenia.saupointsofhomework.base

import android.app.Application
import android.os.Bundle
import com.ahzy.common.module.base.AhzyViewModel

open class MYBaseViewModel(app: Application) : AhzyViewModel(app) {

    open fun setArguments(bundle: Bundle) {}
}
