// Stand-in for an extensions library (not served).
package extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import toast.ToastUtils

fun MutableLiveData<Boolean>.toggle() {
    value = value != true
}

object ToastHelper {

    fun show(fragment: Fragment, msg: String) {
        ToastUtils.show(fragment.context, msg)
    }
}
