// Stand-in for the maker's base library (com.ahzy, not served): the signed-in user; mStatus = VIP.
package com.ahzy.common.data.bean

data class User(val channel: String, val mStatus: Boolean)
