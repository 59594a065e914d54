// Stand-in for an extensions library (extensions.toggle, not served).
package extensions

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Boolean>.toggle() {
    value = value != true
}
