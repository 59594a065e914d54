// Stand-in for the maker's base library (com.ahzy, not served): the local user store.
package com.ahzy.common

import android.content.Context
import com.ahzy.common.data.bean.User

object AhzyLib {

    private const val PREFS = "ahzy_user"

    fun getUser(context: Context): User? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val channel = prefs.getString("channel", null) ?: return null
        return User(channel, prefs.getBoolean("status", false))
    }

    fun r2(context: Context): Boolean = getUser(context) != null

    fun saveUser(context: Context, user: User) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString("channel", user.channel).putBoolean("status", user.mStatus).apply()
    }
}
