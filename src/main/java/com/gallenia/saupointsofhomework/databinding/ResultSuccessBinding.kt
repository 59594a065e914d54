/*
 * Binding for the success stub of the result page. FragmentCorrectResultBinding wires its share
 * button to the page, and the fragment fills the image, count text and item rows.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.main.fragment.widget.CorrectImageView

class ResultSuccessBinding(root: View) : ViewDataBinding(root) {

    val correctImage: CorrectImageView = root.findViewById(R.id.correctImage)
    val rightCount: TextView = root.findViewById(R.id.rightCount)
    val itemLayout: LinearLayout = root.findViewById(R.id.itemLayout)
    val shareBtn: View = root.findViewById(R.id.shareBtn)
}
