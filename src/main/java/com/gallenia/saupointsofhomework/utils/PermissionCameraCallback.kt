/*
 * Turns the outcome of an XXPermissions camera request into toasts and runs the success block only
 * when every requested permission is granted.
 */
package com.gallenia.saupointsofhomework.utils

import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import toast.ToastUtils

class PermissionCameraCallback(
    private val fragment: Fragment,
    private val success: () -> Unit
) : OnPermissionCallback {

    /**
     * On a permanent denial the permissions are also passed to
     * XXPermissions.startPermissionActivity. A plain denial only shows a message.
     */
    override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            ToastUtils.show(fragment.context, "被永久拒绝授权，请手动授予相机权限")
            XXPermissions.startPermissionActivity(fragment, permissions)
        } else {
            ToastUtils.show(fragment.context, "获取相机权限失败")
        }
    }

    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        // A partial grant counts as failure: the user sees a toast and success is not called.
        if (!allGranted) {
            ToastUtils.show(fragment.context, "需要同意相机权限")
            return
        }
        success.invoke()
    }
}
