/*
 * Item binding for both history lists. It turns a CorrectRecord or PaperRecord into a thumbnail
 * and one line of text, whatever the variable id; any other value returns false.
 */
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
        // A paper record's category indexes the paper_category array, so a value outside it
        // throws; a correction with rightCount 8 and total 10 reads 正确 8/10.
        val (image, label, time) = when (value) {
            is CorrectRecord -> Triple(value.imagePath, "正确 ${value.rightCount}/${value.total}", value.createTime)
            is PaperRecord -> Triple(value.resultPath, root.resources.getStringArray(R.array.paper_category)[value.category], value.createTime)
            else -> return false
        }
        Glide.with(thumb).load(image).into(thumb)
        // Two spaces separate the label from createTime, which is shown down to the minute.
        recordText.text = "$label  ${DateFormat.format("yyyy-MM-dd HH:mm", time)}"
        return true
    }
}
