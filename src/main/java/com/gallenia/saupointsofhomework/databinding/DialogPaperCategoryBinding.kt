/*
 * Finds the category list and the confirm and cancel buttons of the paper category dialog; the
 * caller sets the adapter and the click handling.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gallenia.saupointsofhomework.R

class DialogPaperCategoryBinding(root: View) : ViewDataBinding(root) {

    val categoryList: RecyclerView = root.findViewById(R.id.categoryList)
    val confirmButton: View = root.findViewById(R.id.confirmButton)
    val cancelButton: View = root.findViewById(R.id.cancelButton)
}
