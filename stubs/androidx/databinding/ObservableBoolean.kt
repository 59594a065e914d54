// Stand-in for androidx.databinding.ObservableBoolean (not served).
package androidx.databinding

class ObservableBoolean(private var value: Boolean = false) {

    private val callbacks = mutableListOf<(Boolean) -> Unit>()

    fun get(): Boolean = value

    fun set(value: Boolean) {
        if (this.value == value) return
        this.value = value
        callbacks.forEach { it(value) }
    }

    /**
     * Takes a value lambda, not an OnPropertyChangedCallback.
     */
    fun addOnPropertyChangedCallback(callback: (Boolean) -> Unit) {
        callbacks.add(callback)
    }
}
