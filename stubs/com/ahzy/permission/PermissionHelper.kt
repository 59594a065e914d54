// Stand-in for the maker's permission helper (com.ahzy, not served).
package com.ahzy.permission

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import toast.ToastUtils

object PermissionHelper {

    fun Fragment.request(permission: String, rationale: String, failMessage: String, onSuccess: () -> Unit) =
        requireActivity().request(permission, rationale, failMessage, onSuccess)

    fun FragmentActivity.request(permission: String, rationale: String, failMessage: String, onSuccess: () -> Unit) {
        XXPermissions.with(this).permission(permission).request(callback(this, failMessage, onSuccess))
    }

    private fun callback(context: Context, failMessage: String, onGranted: () -> Unit) = object : OnPermissionCallback {
        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            ToastUtils.show(context, failMessage)
        }

        override fun onGranted(permissions: List<String>, allGranted: Boolean) = onGranted()
    }
}
