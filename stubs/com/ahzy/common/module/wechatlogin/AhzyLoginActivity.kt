// Stand-in for the maker's base library (com.ahzy, not served): sign-in as a local user.
package com.ahzy.common.module.wechatlogin

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.ahzy.base.arch.BaseFragment
import com.ahzy.common.AhzyLib
import com.ahzy.common.data.bean.LoginChannel
import com.ahzy.common.data.bean.User

abstract class AhzyLoginActivity<VB : ViewDataBinding> : AppCompatActivity() {

    lateinit var mViewBinding: VB

    val mViewModel = LoginViewModel()

    inner class LoginViewModel {
        fun login(channel: LoginChannel) {
            AhzyLib.saveUser(this@AhzyLoginActivity, User(channel.name, false))
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding = ViewDataBinding.inflate(BaseFragment.bindingClass<VB>(javaClass), layoutInflater, null)
        setContentView(mViewBinding.root)
        initView(savedInstanceState)
        setupAgreementText()
    }

    open fun initView(savedInstanceState: Bundle?) {}

    abstract fun setupAgreementText()

    abstract fun getAgreementTextView(): TextView

    companion object {
        fun f(context: FragmentActivity, guide: String, loginError: () -> Unit, loginSuccess: () -> Unit) {
            context.activityResultRegistry.register("ahzy_login", ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) loginSuccess() else loginError()
            }.launch(Intent().setClassName(context, "com.gallenia.saupointsofhomework.mine.login.LoginActivity"))
        }
    }
}
