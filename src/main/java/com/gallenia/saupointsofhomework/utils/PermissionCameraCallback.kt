package com.gallenia.saupointsofhomework.utils

import androidx.fragment.app.Fragment
import i5.j_2
import i5.q0_2
import toast.ToastUtils

class PermissionCameraCallback(
    private val fragment: Fragment,
    private val success: () -> Unit
) : j_2 {

    /**
     * On a permanent denial the permissions are also passed to q0_2.T. A plain denial only shows a
     * message.
     */
    override fun a(permissions: List<String>, doNotAskAgain: Boolean) {
        if (doNotAskAgain) {
            ToastUtils.show(fragment.context, "被永久拒绝授权，请手动授予相机权限")
            q0_2.T(fragment, permissions)
        } else {
            ToastUtils.show(fragment.context, "获取相机权限失败")
        }
    }

    override fun b(permissions: List<String>, allGranted: Boolean) {
        // A partial grant counts as failure; success runs only when every permission is granted.
        if (!allGranted) {
            ToastUtils.show(fragment.context, "需要同意相机权限")
            return
        }
        success.invoke()
    }
}
