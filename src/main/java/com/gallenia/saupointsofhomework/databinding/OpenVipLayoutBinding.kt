/*
 * Binding for the VIP purchase page. Setting page connects the pay button to onPayClick, and
 * setVariable writes a chosen GoodInfo's name and price into the selected-goods label.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.ahzy.common.data.bean.GoodInfo
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.mine.OpenVipFragment
import com.gallenia.saupointsofhomework.mine.vm.OpenVipViewModel

class OpenVipLayoutBinding(root: View) : ViewDataBinding(root) {
    val backBtn: View = root.findViewById(R.id.backBtn)
    val vipGoodScroll: RecyclerView = root.findViewById(R.id.vipGoodScroll)
    val vipAgreementCheck: CheckBox = root.findViewById(R.id.vipAgreementCheck)
    val tvCheck: TextView = root.findViewById(R.id.tvCheck)
    val selectedGood: TextView = root.findViewById(R.id.selectedGood)
    val payBtn: View = root.findViewById(R.id.payBtn)

    var page: OpenVipFragment? = null
        set(value) {
            field = value
            payBtn.setOnClickListener { value?.onPayClick(it) }
        }

    fun setViewModel(vm: OpenVipViewModel) {}

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        // Only id 6 with a GoodInfo is used; anything else returns false so the caller knows the
        // variable was not taken.
        if (variableId != 6 || value !is GoodInfo) return false
        selectedGood.text = "已选：${value.name} ${value.price}"
        return true
    }
}
