/*
 * Sign-in screen built on AhzyLoginActivity that wires its data binding, lays content edge to edge
 * with the logo pushed below the status bar, and builds a tappable agreement line with
 * privacy-policy and user-agreement links. The companion launchers pass the allowed login channels
 * to the activity as a list of enum names under "login_channel_list". Each login button sends the
 * channel held in its tag to the view model.
 */
package com.gallenia.saupointsofhomework.mine.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.WindowCompat
import com.ahzy.base.util.IntentStarter
import com.ahzy.common.data.bean.LoginChannel
import com.ahzy.common.module.wechatlogin.AhzyLoginActivity
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.databinding.ActivityLoginBinding
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import config.AgreementUrls

class LoginActivity :
    AhzyLoginActivity<ActivityLoginBinding>() {



    companion object {
        fun launch(
            any: Any,
            loginTypeList: List<LoginChannel> = listOf(LoginChannel.WECHAT, LoginChannel.QQ)
        ) {
            // An empty channel list is rejected with an exception before anything is started; by
            // default WeChat and QQ are offered.
            if (loginTypeList.isEmpty()) throw Exception("loginTypeList must not empty")
            IntentStarter.create(any).putExtras(
                    "login_channel_list",
                    loginTypeList.map { it.name })
                .startActivity(LoginActivity::class.java)
        }

        fun launchInNewTask(
            any: Any,
            loginTypeList: List<LoginChannel> = listOf(LoginChannel.WECHAT, LoginChannel.QQ)
        ) {
            if (loginTypeList.isEmpty()) throw Exception("loginTypeList must not empty")
            // Same as launch, plus FLAG_ACTIVITY_NEW_TASK, which Android requires when the
            // activity is started from a context that is not an activity.
            IntentStarter.create(any).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtras(
                    "login_channel_list",
                    loginTypeList.map { it.name })
                .startActivity(LoginActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        mViewBinding.lifecycleOwner = this
        mViewBinding.viewModel = mViewModel
        mViewBinding.page = this

        WindowCompat.setDecorFitsSystemWindows(window, false)

        // push the logo below the status bar
        val logoLp = mViewBinding.logo.layoutParams as ViewGroup.MarginLayoutParams
        // The status bar height is added to the existing margin, so running this twice would shift
        // the logo twice; it is needed because the edge-to-edge setting above lets content draw
        // under the status bar.
        logoLp.topMargin += QMUIStatusBarHelper.getStatusbarHeight(this)
    }

    override fun setupAgreementText() {

        val linkColor = resources.getColor(R.color.white)

        with(getAgreementTextView()) {

            // LinkMovementMethod is what lets the ClickableSpans below receive taps. Clearing the
            // text first keeps a repeated call from appending a second copy.
            movementMethod = LinkMovementMethod.getInstance()
            text = ""
            append("我已阅读并同意")

            append(createLinkSpan(this@LoginActivity,"《隐私政策》", AgreementUrls.privacyPolicyUrl, linkColor))
            append("和")
            append(createLinkSpan(this@LoginActivity,"《用户协议》", AgreementUrls.userAgreementUrl, linkColor))


        }
    }

    fun createLinkSpan(context: Context, name: String, url: String?, color: Int?): SpannableString {
        val string = SpannableString(name)
        // The span covers the whole name, and SPAN_EXCLUSIVE_EXCLUSIVE keeps it from spreading
        // onto text appended right after, such as the following 和.
        string.setSpan(LoginLinkSpan(context, url, name, color), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    override fun getAgreementTextView(): TextView {
        return mViewBinding.agreementCheck
    }

    fun onClickLogin(view: View) {
        // The clicked view's tag must hold a LoginChannel; any other tag, or none, makes the cast
        // throw.
        mViewModel.login(view.tag as LoginChannel)
    }
}
