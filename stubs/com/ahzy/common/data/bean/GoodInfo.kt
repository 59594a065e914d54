// Stand-in for the maker's base library (com.ahzy, not served): a VIP good and its list item.
package com.ahzy.common.data.bean

data class GoodInfo(val name: String, val price: String)

class GoodInfoWrap(val goodInfo: GoodInfo, var selected: Boolean)
