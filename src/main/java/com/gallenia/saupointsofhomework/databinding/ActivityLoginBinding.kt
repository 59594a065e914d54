/*
 * Binding for the login screen. Each login button is tagged with its LoginChannel when the binding
 * is built, so onClickLogin can tell the channel from the clicked view. Setting page wires both
 * buttons to that page; a null page leaves listeners that do nothing.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.databinding.ViewDataBinding
import com.ahzy.common.data.bean.LoginChannel
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.mine.login.LoginActivity

class ActivityLoginBinding(root: View) : ViewDataBinding(root) {
    val logo: ImageView = root.findViewById(R.id.logo)
    val agreementCheck: CheckBox = root.findViewById(R.id.agreementCheck)
    val wechatLogin: View = root.findViewById<View>(R.id.wechatLogin).apply { tag = LoginChannel.WECHAT }
    val qqLogin: View = root.findViewById<View>(R.id.qqLogin).apply { tag = LoginChannel.QQ }

    var viewModel: Any? = null

    var page: LoginActivity? = null
        set(value) {
            field = value
            wechatLogin.setOnClickListener { value?.onClickLogin(it) }
            qqLogin.setOnClickListener { value?.onClickLogin(it) }
        }
}
