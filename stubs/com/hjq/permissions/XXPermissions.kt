// Stand-in for the XXPermissions library's request builder (not served).
package com.hjq.permissions

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class XXPermissions private constructor(private val activity: FragmentActivity) {

    private val permissions = mutableListOf<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    fun request(callback: OnPermissionCallback) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.onGranted(permissions, true)
            return
        }
        activity.activityResultRegistry.register("XXPermissions", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = permissions.filter { result[it] != true }
            // Only a full grant reaches onGranted here, always with true; XXPermissions also calls
            // onGranted with the granted subset and false when some permissions are denied.
            if (denied.isEmpty()) {
                callback.onGranted(permissions, true)
            } else {
                callback.onDenied(denied, denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }.launch(permissions.toTypedArray())
    }

    companion object {
        fun with(fragment: Fragment) = XXPermissions(fragment.requireActivity())

        fun with(activity: FragmentActivity) = XXPermissions(activity)

        fun startPermissionActivity(fragment: Fragment, permissions: List<String>) {
            val uri = Uri.parse("package:" + fragment.requireContext().packageName)
            fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
    }
}
