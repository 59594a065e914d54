// Stand-in for an extensions library (extensions.ToastHelper, not served): a toast.
package extensions

import androidx.fragment.app.Fragment
import toast.ToastUtils

object ToastHelper {

    fun show(fragment: Fragment, msg: String) {
        ToastUtils.show(fragment.context, msg)
    }
}
