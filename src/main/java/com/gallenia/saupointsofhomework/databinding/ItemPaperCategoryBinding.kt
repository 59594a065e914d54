/*
 * Item binding for a paper category; binding a bean shows its name and mirrors its selection flag.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.data.model.PaperItemBean

class ItemPaperCategoryBinding(root: View) : ViewDataBinding(root) {

    val name: TextView = root.findViewById(R.id.name)
    private var item: PaperItemBean? = null

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Any other variable id returns false without touching the view.
        if (variableId != 33) return false
        val bean = value as PaperItemBean
        item = bean
        name.text = bean.name
        name.isSelected = bean.mSelect.get()
        // The identity check means callbacks from beans bound earlier do nothing once this view
        // shows another bean.
        bean.mSelect.addOnPropertyChangedCallback { if (item === bean) name.isSelected = it }
        return true
    }
}
