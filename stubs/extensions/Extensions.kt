// Stand-in for an extensions library (not served).
package extensions

import androidx.lifecycle.MutableLiveData

fun MutableLiveData<Boolean>.toggle() {
    value = value != true
}
