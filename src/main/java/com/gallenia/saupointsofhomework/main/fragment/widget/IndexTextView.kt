/*
 * Prefixes the current text with a number, so setIndex(3) turns "Add" into "3. Add"; the text must
 * be set first.
 */
package com.gallenia.saupointsofhomework.main.fragment.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

class IndexTextView(context: Context) : AppCompatTextView(context) {

    fun setIndex(index: Int) {
        text = "$index. $text"
    }
}
