// Stand-in for the permission library's callback (obfuscated, not served): a = denied, b = granted.
package i5

interface j_2 {
    fun a(permissions: List<String>, doNotAskAgain: Boolean)
    fun b(permissions: List<String>, allGranted: Boolean)
}
