// Stand-in for the maker's activity permission helper (com.ahzy, not served).
package com.ahzy.permission

import androidx.fragment.app.FragmentActivity
import i5.q0_2

object a {

    fun FragmentActivity.f(permission: String, rationale: String, failMessage: String, onGranted: () -> Unit) {
        q0_2.c0(this).p(permission).t(PermissionHelper.callback(this, failMessage, onGranted))
    }
}
