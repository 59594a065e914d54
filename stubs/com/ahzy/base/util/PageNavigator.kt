// Stand-in for the maker's base library (com.ahzy, not served): closes a page with its result.
package com.ahzy.base.util

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

object PageNavigator {
    fun navigate(ok: Boolean, fragment: Fragment, bundle: Bundle) {
        val activity = fragment.requireActivity()
        activity.setResult(if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent().putExtras(bundle))
        activity.finish()
    }
}
