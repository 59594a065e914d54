// Stand-in for the maker's base library (com.ahzy, not served): the sign-in channels.
package com.ahzy.common.data.bean

enum class LoginChannel {
    WECHAT, QQ
}
