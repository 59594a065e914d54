// Stand-in for a toast library (not served).
package toast

import android.content.Context
import android.widget.Toast

object ToastUtils {

    fun show(context: Context?, msg: String) {
        context?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
    }
}
