// Stand-in for the XXPermissions library's callback (not served).
package com.hjq.permissions

interface OnPermissionCallback {
    fun onDenied(permissions: List<String>, doNotAskAgain: Boolean)
    fun onGranted(permissions: List<String>, allGranted: Boolean)
}
