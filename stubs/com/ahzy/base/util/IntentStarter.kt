// Stand-in for the maker's base library (com.ahzy, not served): starts activities and pages.
package com.ahzy.base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ahzy.base.arch.ContainerActivity

class IntentStarter private constructor(private val from: Any) {

    private val extras = Bundle()
    private var flags = 0
    private var requestCode: Int? = null

    private val context: Context
        get() = if (from is Fragment) from.requireContext() else from as Context

    fun withExtras(bundle: Bundle) = apply { extras.putAll(bundle) }

    fun putExtra(key: String, value: Int) = apply { extras.putInt(key, value) }

    fun putExtras(key: String, value: List<String>) = apply { extras.putStringArrayList(key, ArrayList(value)) }

    fun addFlags(flags: Int) = apply { this.flags = this.flags or flags }

    fun requestCode(requestCode: Int) = apply { this.requestCode = requestCode }

    fun startFragment(page: Class<out Fragment>) = start(ContainerActivity.intent(context, page))

    fun startActivity(activity: Class<out Activity>) = start(Intent(context, activity))

    private fun start(intent: Intent) {
        intent.putExtras(extras).addFlags(flags)
        val code = requestCode
        when {
            code == null -> context.startActivity(intent)
            from is Fragment -> from.startActivityForResult(intent, code)
            else -> (from as Activity).startActivityForResult(intent, code)
        }
    }

    companion object {
        fun create(any: Any) = IntentStarter(any)
        fun fromContext(context: Context) = IntentStarter(context)
        fun fromFragment(fragment: Fragment) = IntentStarter(fragment)
    }
}
