// Stand-in for an obfuscated toast helper (not served).
package i

import android.content.Context
import toast.ToastUtils

object g_2 {

    fun e(context: Context, msg: String) {
        ToastUtils.show(context, msg)
    }
}
