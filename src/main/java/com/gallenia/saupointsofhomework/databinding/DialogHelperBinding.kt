/*
 * Looks up the helper dialog's content container and close button once; the dialog code fills and
 * wires them.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R

class DialogHelperBinding(root: View) : ViewDataBinding(root) {

    val contentLayout: LinearLayout = root.findViewById(R.id.contentLayout)
    val closeBtn: View = root.findViewById(R.id.closeBtn)
}
