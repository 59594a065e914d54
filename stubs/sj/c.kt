// Stand-in for an obfuscated log helper (not served).
package sj

import android.util.Log

object c {

    fun f(t: Throwable, msg: String) {
        Log.e("sj", msg, t)
    }

    fun H(msg: String) {
        Log.d("sj", msg)
    }
}
