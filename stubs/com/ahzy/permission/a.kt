// Stand-in for the maker's activity permission helper (com.ahzy.permission.a, not served): asks through
// i5.q0_2, toasts failMessage on denial.
package com.ahzy.permission

import androidx.fragment.app.FragmentActivity
import i5.q0_2

object a {

    fun FragmentActivity.f(permission: String, rationale: String, failMessage: String, onGranted: () -> Unit) {
        q0_2.c0(this).p(permission).t(PermissionHelper.callback(this, failMessage, onGranted))
    }
}
