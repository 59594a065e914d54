package com.gallenia.saupointsofhomework.main.fragment.widget

import android.content.Context
import androidx.appcompat.widget.AppCompatTextView

class IndexTextView(context: Context) : AppCompatTextView(context) {

    private var index = 0
    private var label: CharSequence? = null

    fun setIndex(index: Int) {
        this.index = index
        text = label
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        label = text
        super.setText(if (index > 0) "$index. ${text ?: ""}" else text, type)
    }
}
