// Stand-in for an obfuscated toast helper (not served).
package i

import android.content.Context
import androidx.fragment.app.Fragment
import toast.ToastUtils

object g_2 {

    fun i(fragment: Fragment, msg: String) {
        ToastUtils.show(fragment.context, msg)
    }

    fun e(context: Context, msg: String) {
        ToastUtils.show(context, msg)
    }
}
