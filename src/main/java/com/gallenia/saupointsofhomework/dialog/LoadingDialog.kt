/*
 * Progress dialog tied to a lifecycle owner. When the owner reaches ON_DESTROY the dialog
 * dismisses itself, so it doesn't stay up after the screen that showed it is gone.
 */
package com.gallenia.saupointsofhomework.dialog

import android.app.ProgressDialog
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LoadingDialog(context: Context, owner: LifecycleOwner) : ProgressDialog(context) {

    init {
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dismiss()
        })
    }
}
