// Stand-in for the maker's base library (com.ahzy, not served): whether sign-in is required.
package com.ahzy.common.util

object a {
    fun d(): Boolean = true
}
