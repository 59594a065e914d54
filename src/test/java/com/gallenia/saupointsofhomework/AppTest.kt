package com.gallenia.saupointsofhomework

import aiserver.AiServer
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ahzy.base.arch.ContainerActivity
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the app under Robolectric beside the stand-in AI server on this machine. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        System.setProperty("homework.api", "http://127.0.0.1:18093/")
        AiServer.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        val database = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (database.get(null) as AppDatabase?)?.close()
        database.set(null, null)
        System.clearProperty("camera.frame")
    }

    /** runs the main looper until [cond] holds; the server, Room and Glide work on real threads */
    fun waitFor(what: String, cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what (${ShadowToast.getTextOfLatestToast()})" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** a white page with a horizontal line of ink for each colour */
    fun paper(name: String, vararg lines: Color): Uri {
        val image = BufferedImage(200, 40 + 40 * lines.size, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = Color.WHITE
            fillRect(0, 0, image.width, image.height)
            lines.forEachIndexed { i, c -> color = c; fillRect(20, 30 + 40 * i, 160, 6) }
        }
        val file = File(app.cacheDir, "$name.png")
        ImageIO.write(image, "png", file)
        return Uri.fromFile(file)
    }

    /** every view under [view] */
    fun texts(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    /** opens the page that [from] started last */
    fun <T : Fragment> openPage(from: Activity): T {
        var intent: Intent? = null
        waitFor("page") {
            intent = shadowOf(from).nextStartedActivity
            intent?.hasExtra(ContainerActivity.PAGE) == true
        }
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(ContainerActivity.PAGE) as T
    }
}
