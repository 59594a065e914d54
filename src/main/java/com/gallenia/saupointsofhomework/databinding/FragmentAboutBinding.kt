/*
 * Binding for the about page. Assigning page points the back button at its onBackClick, and a null
 * page leaves a listener that does nothing; viewModel is only held.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.mine.AboutFragment
import com.gallenia.saupointsofhomework.mine.vm.MineViewModel

class FragmentAboutBinding(root: View) : ViewDataBinding(root) {
    val backBtn: View = root.findViewById(R.id.backBtn)

    var viewModel: MineViewModel? = null

    var page: AboutFragment? = null
        set(value) {
            field = value
            backBtn.setOnClickListener { value?.onBackClick(it) }
        }
}
