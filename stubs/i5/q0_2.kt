// Stand-in for the permission library's request builder (obfuscated, not served).
package i5

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class q0_2 private constructor(private val activity: FragmentActivity) {

    private val permissions = mutableListOf<String>()

    fun p(permission: String) = apply { permissions.add(permission) }

    fun t(callback: j_2) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback.b(permissions, true)
            return
        }
        activity.activityResultRegistry.register("q0_2", ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val denied = permissions.filter { result[it] != true }
            if (denied.isEmpty()) {
                callback.b(permissions, true)
            } else {
                callback.a(denied, denied.none { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }.launch(permissions.toTypedArray())
    }

    companion object {
        fun c0(fragment: Fragment) = q0_2(fragment.requireActivity())

        fun c0(activity: FragmentActivity) = q0_2(activity)

        fun T(fragment: Fragment, permissions: List<String>) {
            val uri = Uri.parse("package:" + fragment.requireContext().packageName)
            fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
    }
}
