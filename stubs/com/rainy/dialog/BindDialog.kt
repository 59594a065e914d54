// Stand-in for a dialog library (com.rainy.dialog, not served); corners and gravity are left to the theme.
package com.rainy.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

inline fun <reified VB : ViewDataBinding> bindDialog(block: BindDialog<VB>.() -> Unit): BindDialog<VB> =
    BindDialog(VB::class.java).apply(block)

class BindDialog<VB : ViewDataBinding>(private val bindingClass: Class<VB>) : DialogFragment() {

    private var widthRatio = 0.8f
    private var heightRatio = 0f
    private var dim = 0.5f
    private var layoutId = 0
    private var animationStyle = 0
    private var bind: ((VB, Dialog?) -> Unit)? = null

    fun widthScale(ratio: Float) { widthRatio = ratio }
    fun heightScale(ratio: Float) { heightRatio = ratio }
    fun cornerRadius(dp: Float) {}
    fun gravity(gravity: Int) {}
    fun dimAmount(dim: Float) { this.dim = dim }
    fun layoutRes(layoutId: Int) { this.layoutId = layoutId }
    fun animStyle(style: Int) { animationStyle = style }
    fun onBind(bind: (vb: VB, dialog: Dialog?) -> Unit) { this.bind = bind }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager, bindingClass.simpleName)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(layoutId, container, false)
        bind?.invoke(bindingClass.getConstructor(View::class.java).newInstance(root), dialog)
        return root
    }

    override fun onStart() {
        super.onStart()
        val metrics = resources.displayMetrics
        dialog?.window?.apply {
            setLayout((metrics.widthPixels * widthRatio).toInt(), (metrics.heightPixels * heightRatio).toInt())
            setDimAmount(dim)
            setWindowAnimations(animationStyle)
        }
    }
}
