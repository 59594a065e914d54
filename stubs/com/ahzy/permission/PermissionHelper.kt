// Stand-in for the maker's permission helper (com.ahzy, not served).
package com.ahzy.permission

import android.content.Context
import androidx.fragment.app.Fragment
import i5.j_2
import i5.q0_2
import toast.ToastUtils

object PermissionHelper {

    fun Fragment.request(permission: String, rationale: String, failMessage: String, onSuccess: () -> Unit) {
        q0_2.c0(this).p(permission).t(callback(requireContext(), failMessage, onSuccess))
    }

    internal fun callback(context: Context, failMessage: String, onGranted: () -> Unit) = object : j_2 {
        override fun a(permissions: List<String>, doNotAskAgain: Boolean) {
            ToastUtils.show(context, failMessage)
        }

        override fun b(permissions: List<String>, allGranted: Boolean) = onGranted()
    }
}
