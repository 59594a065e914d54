package com.gallenia.saupointsofhomework.databinding

import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.bumptech.glide.Glide
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.data.db.CorrectRecord
import com.gallenia.saupointsofhomework.data.db.PaperRecord

class ItemRecordBinding(root: View) : ViewDataBinding(root) {
    val thumb: ImageView = root.findViewById(R.id.thumb)
    val recordText: TextView = root.findViewById(R.id.recordText)

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        val (image, text) = when (value) {
            is CorrectRecord -> value.imagePath to "正确 ${value.rightCount}/${value.total}  ${date(value.createTime)}"
            is PaperRecord -> value.resultPath to
                "${root.resources.getStringArray(R.array.paper_category)[value.category]}  ${date(value.createTime)}"
            else -> return false
        }
        Glide.with(thumb).load(image).into(thumb)
        recordText.text = text
        return true
    }

    private fun date(time: Long) = DateFormat.format("yyyy-MM-dd HH:mm", time)
}
