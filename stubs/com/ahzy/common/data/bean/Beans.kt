// Stand-in for the maker's base library (com.ahzy, not served): VIP goods, the user (mStatus = VIP), sign-in channels.
package com.ahzy.common.data.bean

data class GoodInfo(val name: String, val price: String)

class GoodInfoWrap(val goodInfo: GoodInfo, var selected: Boolean)

data class User(val channel: String, val mStatus: Boolean)

enum class LoginChannel {
    WECHAT, QQ
}
