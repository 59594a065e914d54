// Stand-in for the data binding runtime (not served): bindings are found by layout name.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

abstract class ViewDataBinding(val root: View) {

    private val pending = mutableListOf<(LifecycleOwner) -> Unit>()

    var lifecycleOwner: LifecycleOwner? = null
        set(value) {
            field = value
            if (value != null) {
                pending.forEach { it(value) }
                pending.clear()
            }
        }

    open fun setVariable(variableId: Int, value: Any?): Boolean = false

    protected fun <T> observe(data: LiveData<T>, block: (T) -> Unit) {
        val show: (LifecycleOwner) -> Unit = { owner -> data.observe(owner) { block(it) } }
        lifecycleOwner?.let(show) ?: pending.add(show)
    }

    companion object {
        fun <T : ViewDataBinding> inflate(cls: Class<T>, inflater: LayoutInflater, parent: ViewGroup?): T {
            val name = cls.simpleName.removeSuffix("Binding").replace(Regex("(?<=.)([A-Z])"), "_$1").lowercase()
            val context = inflater.context
            return cls.cast(inflate(inflater, context.resources.getIdentifier(name, "layout", context.packageName), parent))
        }

        /**
         * Finds the binding class by reflection from the layout name, where data binding uses its
         * generated mapper; a layout with no matching Binding class throws ClassNotFoundException.
         */
        fun inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?): ViewDataBinding {
            val context = inflater.context
            val name = context.resources.getResourceEntryName(layoutId).split('_')
                .joinToString("") { it.replaceFirstChar(Char::uppercase) }
            val cls = Class.forName("${context.packageName}.databinding.${name}Binding")
            return cls.getConstructor(View::class.java).newInstance(inflater.inflate(layoutId, parent, false)) as ViewDataBinding
        }
    }
}
