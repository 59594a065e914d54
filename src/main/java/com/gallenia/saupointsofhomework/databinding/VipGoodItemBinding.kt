/*
 * Item binding for one VIP product. Any GoodInfoWrap, whatever the variable id, fills in the name
 * and price and sets the row's selected state from the wrapper's flag on each bind.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.ahzy.common.data.bean.GoodInfoWrap
import com.gallenia.saupointsofhomework.R

class VipGoodItemBinding(root: View) : ViewDataBinding(root) {
    val goodName: TextView = root.findViewById(R.id.goodName)
    val goodPrice: TextView = root.findViewById(R.id.goodPrice)

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (value !is GoodInfoWrap) return false
        goodName.text = value.goodInfo.name
        goodPrice.text = value.goodInfo.price
        root.isSelected = value.selected
        return true
    }
}
