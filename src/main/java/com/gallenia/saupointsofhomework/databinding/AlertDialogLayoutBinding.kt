/*
 * Finds the alert dialog's confirm and cancel buttons once and leaves their listeners to the
 * caller.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R

class AlertDialogLayoutBinding(root: View) : ViewDataBinding(root) {

    val confirmButton: View = root.findViewById(R.id.confirmButton)
    val cancelButton: View = root.findViewById(R.id.cancelButton)
}
