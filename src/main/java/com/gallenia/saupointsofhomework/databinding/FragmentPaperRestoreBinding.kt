/*
 * Binding for the paper restore page. It exposes the photo, page indicator, result list and right
 * button for the fragment to drive. Setting page wires save, crop and replace to the fragment, and
 * save opens the picker dialog rather than saving directly.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.main.fragment.paper.PaperRestoreFragment

class FragmentPaperRestoreBinding(root: View) : ViewDataBinding(root) {

    val photo: ImageView = root.findViewById(R.id.photo)
    val indicator: TextView = root.findViewById(R.id.indicator)
    val resultListView: RecyclerView = root.findViewById(R.id.resultListView)
    val rightButton: View = root.findViewById(R.id.rightButton)
    val saveBtn: View = root.findViewById(R.id.saveBtn)
    val cropBtn: View = root.findViewById(R.id.cropBtn)
    val replaceBtn: View = root.findViewById(R.id.replaceBtn)

    var page: PaperRestoreFragment? = null
        set(value) {
            field = value
            saveBtn.setOnClickListener { value?.showPickerDialog() }
            cropBtn.setOnClickListener { value?.startCrop() }
            replaceBtn.setOnClickListener { value?.onReplaceClick() }
        }
}
