/*
 * Base class for Robolectric tests that drive the real app. Before each test it sets homework.api
 * and starts AiServer. Afterwards it stops Koin, closes and clears the AppDatabase singleton and
 * removes camera.frame, so the next test starts fresh. Helpers poll the main looper until
 * background work settles, draw test pages, read dialogs and LiveData, and open pages started
 * through ContainerActivity.
 */
package com.gallenia.saupointsofhomework

import aiserver.AiServer
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.ahzy.base.arch.ContainerActivity
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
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
        // Koin is stopped so the next test's Application can start it again without a duplicate
        // start error.
        stopKoin()
        // The private static instance field is reached by reflection; the open database is closed
        // and the field nulled, so each test builds a new one.
        val database = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (database.get(null) as AppDatabase?)?.close()
        database.set(null, null)
        System.clearProperty("camera.frame")
    }

    /** runs the main looper until [cond] holds; the server, Room and Glide work on real threads */
    fun waitFor(what: String, cond: () -> Boolean) {
        // Gives up after 10 seconds; each pass runs queued main-thread work, such as posted
        // LiveData values, then sleeps 10 ms so other threads can progress.
        val end = System.currentTimeMillis() + 10_000
        while (!cond()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** a white page with a line of ink for each colour */
    fun paper(name: String, vararg lines: Color): Uri {
        // Height grows by 40 per line: four colours give a 200 by 200 page with 6-pixel bars at y
        // 30, 70, 110 and 150, each running from x 20 to 180.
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

    fun dialogView(activity: FragmentActivity, tag: String): View {
        waitFor(tag) { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        return (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()
    }

    fun <T> LiveData<T>.await(what: String, cond: (T) -> Boolean): T {
        var value: T? = null
        // The observer is never removed; it only records the latest value for waitFor to test.
        observeForever { value = it }
        waitFor(what) { value?.let(cond) == true }
        return value!!
    }

    /**
     * Returns the root and every descendant depth first, including views that are not text, so
     * callers filter by type.
     */
    fun texts(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()

    fun camera(type: Int, mode: Int): RecognitionCameraFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RecognitionCameraFragment.startRecognition(main, type, mode, 0)
        return openPage(main)
    }

    fun giveResult(from: Activity, to: Activity) = shadowOf(from).receiveResult(to.intent, shadowOf(to).resultCode, shadowOf(to).resultIntent)

    /** opens the page that [from] started last */
    fun <T : Fragment> openPage(from: Activity): T {
        var intent: Intent? = null
        waitFor("page") {
            // nextStartedActivity removes each intent it returns, so started activities without a
            // PAGE extra are dropped while polling.
            intent = shadowOf(from).nextStartedActivity
            intent?.hasExtra(ContainerActivity.PAGE) == true
        }
        // The fragment is looked up by the PAGE tag once the container activity is set up.
        val activity = Robolectric.buildActivity(ContainerActivity::class.java, intent).setup().get()
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(ContainerActivity.PAGE) as T
    }
}
