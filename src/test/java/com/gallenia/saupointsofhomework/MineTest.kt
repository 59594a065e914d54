/*
 * Exercises the mine screen and the pages it opens: the version and about page, closing the VIP
 * banner, the edit-info route to the VIP page, and the interstitial callback. It also covers the
 * sign-in and VIP gates in front of the paper records, the login agreement links and channels, and
 * the VIP purchase page without payment. Pages started by the main activity are opened through
 * openPage from AppTest.
 */
package com.gallenia.saupointsofhomework

import android.app.Activity
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.recyclerview.widget.GridLayoutManager
import com.ahzy.base.arch.ContainerActivity
import com.ahzy.common.AhzyLib
import com.anythink.core.common.pkginfo.k_2
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.db.PaperRecord
import com.gallenia.saupointsofhomework.main.record.paper.MyPaperRecordFragment
import com.gallenia.saupointsofhomework.mine.AboutFragment
import com.gallenia.saupointsofhomework.mine.MineFragment
import com.gallenia.saupointsofhomework.mine.OpenVipFragment
import com.gallenia.saupointsofhomework.mine.login.LoginActivity
import com.gallenia.saupointsofhomework.utils.VipAdGate.showInterstitialAd
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MineTest : AppTest() {

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.mine() = supportFragmentManager.findFragmentById(R.id.mineContainer) as MineFragment

    @Test
    fun versionAboutBannerEditInfoAndAd() {
        val main = main()
        val mine = main.mine().mViewBinding
        assertEquals("V1.0.0", mine.textVersion.text.toString())
        mine.aboutBtn.performClick()
        val about = openPage<AboutFragment>(main)
        about.mViewBinding.backBtn.performClick()
        assertTrue(about.requireActivity().isFinishing)
        mine.vipBanner.closeBtn.performClick()
        // Closing the banner removes its root view from the layout, leaving it with no parent.
        assertNull(mine.vipBanner.root.parent)
        mine.editInfoBtn.performClick()
        openPage<OpenVipFragment>(main)

        var shown = false
        // The callback is expected to have run by the time showInterstitialAd returns.
        main.showInterstitialAd { shown = true }
        assertTrue(shown)
        assertEquals("1.0.0", k_2.versionName)
    }

    @Test
    fun recordsNeedSignInThenList() {
        val main = main()
        val mine = main.mine().mViewBinding
        // With no user signed in, the records button starts the login page for a result; a
        // cancelled result shows 登录失败.
        mine.paperRecordBtn.performClick()
        val login = shadowOf(main).nextStartedActivityForResult.intent
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, null)
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())

        mine.paperRecordBtn.performClick()
        val loginPage = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivityForResult.intent).setup().get()
        // WeChat login finishes the page, and passing its result back makes the main page start
        // OpenVipFragment next.
        loginPage.mViewBinding.wechatLogin.performClick()
        assertTrue(loginPage.isFinishing)
        shadowOf(main).receiveResult(loginPage.intent, shadowOf(loginPage).resultCode, null)
        val vip = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(OpenVipFragment::class.java.name, vip.getStringExtra(ContainerActivity.PAGE))
        // Cancelling the VIP page shows 错误 and leaves the user's mStatus false.
        shadowOf(main).receiveResult(vip, Activity.RESULT_CANCELED, null)
        assertEquals("错误", ShadowToast.getTextOfLatestToast())
        assertFalse(AhzyLib.getUser(app)!!.mStatus)

        // runBlocking makes sure the record row is stored before the button is clicked again.
        runBlocking { KoinJavaComponent.get(AppDatabase::class.java).paperRecordDao().insert(listOf(PaperRecord(0, 1, "a", "b", 1))) }
        mine.paperRecordBtn.performClick()
        val records = openPage<MyPaperRecordFragment>(main)
        // The list fills from the database off the main thread, so the test waits for one item.
        waitFor("records listed") { records.binding.recordList.adapter?.itemCount == 1 }
    }

    @Test
    fun loginLinksAndChannels() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val text = login.mViewBinding.agreementCheck.text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The agreement text carries exactly two clickable spans, the privacy policy first and
        // then the user agreement.
        assertEquals(listOf("《隐私政策》", "《用户协议》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // The second span opens a web page titled with the link text.
        links[1].onClick(login.mViewBinding.agreementCheck)
        val web = shadowOf(login).nextStartedActivity
        assertEquals("《用户协议》", web.getStringExtra("title"))
        login.mViewBinding.qqLogin.performClick()
        // QQ login records QQ as the user's channel.
        assertEquals("QQ", AhzyLib.getUser(app)!!.channel)
        // launch with an empty list is expected to throw.
        assertTrue(runCatching { LoginActivity.launch(login, emptyList()) }.isFailure)
    }

    @Test
    fun vipPageChoosesGoodsAndStaysUnpaid() {
        val main = main()
        OpenVipFragment.start(main)
        val vip = openPage<OpenVipFragment>(main)
        val binding = vip.mViewBinding
        // Goods are laid out three per row; the test waits for the third position because the
        // goods load asynchronously.
        assertEquals(3, (binding.vipGoodScroll.layoutManager as GridLayoutManager).spanCount)
        waitFor("goods") { binding.vipGoodScroll.findViewHolderForAdapterPosition(2) != null }
        binding.vipGoodScroll.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals("永久会员", vip.viewModel.getSelectedGood().value!!.goodInfo.name)
        assertTrue(binding.selectedGood.text.contains("永久会员"))
        waitFor("goods redrawn") { binding.vipGoodScroll.findViewHolderForAdapterPosition(2)?.itemView?.isSelected == true }
        // Paying without the agreement checked only shows a toast asking for agreement; once it is
        // checked, the unfinished payment shows 支付未完成 and no user is set.
        binding.payBtn.performClick()
        assertEquals("请同意《会员服务协议》", ShadowToast.getTextOfLatestToast())
        binding.vipAgreementCheck.isChecked = true
        binding.payBtn.performClick()
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast())
        assertNull(AhzyLib.getUser(app))
        // Back finishes the container activity.
        binding.backBtn.performClick()
        assertTrue(vip.requireActivity().isFinishing)
    }
}
