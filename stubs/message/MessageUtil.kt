// Stand-in for a message library (not served): a toast.
package message

import androidx.fragment.app.Fragment
import toast.ToastUtils

object MessageUtil {

    fun show(fragment: Fragment, msg: String) {
        ToastUtils.show(fragment.context, msg)
    }
}
