/*
 * Binding for the failure stub of the result page, exposing the image, bottom sheet content and
 * reason list for the fragment to fill.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gallenia.saupointsofhomework.R

class ResultFailBinding(root: View) : ViewDataBinding(root) {

    val correctImage: ImageView = root.findViewById(R.id.correctImage)
    val bottomSheetContent: View = root.findViewById(R.id.bottomSheetContent)
    val reasonRecyclerview: RecyclerView = root.findViewById(R.id.reasonRecyclerview)
}
