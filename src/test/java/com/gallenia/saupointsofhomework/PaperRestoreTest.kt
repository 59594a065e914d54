/*
 * Drives PaperRestoreFragment under Robolectric: opening it with page Uris or from a camera batch,
 * editing the batch (select, hold-to-compare, delete, retake, replace, crop), and saving into a
 * chosen category. The helpers read the private fields items, adapter and mLoadingDialog by
 * reflection, so renaming those fields breaks these tests only at run time. Pages finish
 * processing asynchronously, so awaitProcessed must follow every step that adds or changes pages
 * before items are read. Captures copy the file named by the camera.frame system property, so each
 * test sets it before taking photos.
 */
package com.gallenia.saupointsofhomework

import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.model.PaperItem
import com.gallenia.saupointsofhomework.databinding.DialogPaperCategoryBinding
import com.gallenia.saupointsofhomework.dialog.LoadingDialog
import com.gallenia.saupointsofhomework.main.fragment.adapter.PaperItemAdapter
import com.gallenia.saupointsofhomework.main.fragment.paper.PaperRestoreFragment
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import java.awt.Color
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

import org.robolectric.shadows.ShadowToast

class PaperRestoreTest : AppTest() {

    /**
     * Blue ink with a channel spread of 220 - 30 = 190, so AiServer.restore turns it white, while
     * black, with a spread of 0, is kept.
     */
    private val handwriting = Color(30, 60, 220)

    /**
     * Returns the fragment only after every page is processed, so callers can read items and
     * resultUrl directly.
     */
    private fun restore(vararg pages: Uri): PaperRestoreFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        PaperRestoreFragment.launch(main, pages.toList())
        return openPage<PaperRestoreFragment>(main).also { it.awaitProcessed() }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> Any.field(name: String) = javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private val PaperRestoreFragment.items get() = field<List<PaperItem>>("items")
    private val PaperRestoreFragment.adapter get() = field<PaperItemAdapter>("adapter")

    /**
     * A missing dialog counts as hidden, so pages that never created one still finish waiting.
     */
    private fun PaperRestoreFragment.awaitProcessed() = waitFor("pages processed") {
        items.all { !it.loading } && field<LoadingDialog?>("mLoadingDialog")?.isShowing != true
    }

    private fun PaperRestoreFragment.cell(position: Int): View {
        var cell: View? = null
        // findViewHolderForAdapterPosition gives null until the list has laid that position out,
        // so this polls and keeps the last view it found.
        waitFor("cell $position") { binding.resultListView.findViewHolderForAdapterPosition(position)?.itemView.also { cell = it } != null }
        return cell!!
    }

    /**
     * Reads the model of the Glide request tagged on the view, which is null when no request is
     * tagged.
     */
    private fun glideModel(view: ImageView): Any? = view.getTag(R.id.glide_custom_view_target_tag)?.field("model")

    @Test
    fun cameraBatchOpensRestoreWithEveryPage() {
        System.setProperty("camera.frame", paper("frame", Color.BLACK, handwriting).path!!)
        val camera = camera(RecognitionCameraFragment.MODE_CROP, RecognitionCameraFragment.MODE_PAPER_RESTORE)
        repeat(3) { camera.binding.takePhotoBtn.performClick() }
        // Captures report back through the executor, so the count can trail the clicks.
        waitFor("three captures") { camera.viewModel.imageCount.value == 3 && camera.binding.thumbnail.drawable != null }
        assertEquals("3", camera.binding.countText.text.toString())
        camera.binding.finishBtn.performClick()
        val restore = openPage<PaperRestoreFragment>(camera.requireActivity())
        restore.awaitProcessed()
        assertEquals(3, restore.items.count { it.resultUrl != null })
    }

    @Test
    fun restoresPagesAndMarksTheOneThatFails() {
        val broken = Uri.fromFile(File(app.cacheDir, "broken.png").apply { writeText("not an image") })
        val page = restore(paper("a", Color.BLACK, handwriting), broken, paper("c", Color.BLACK, handwriting))
        // The restored first page must keep black and lose every handwriting pixel.
        val result = ImageIO.read(File(page.items[0].resultUrl!!))
        val pixels = result.getRGB(0, 0, result.width, result.height, null, 0, result.width).toSet()
        assertTrue(Color.BLACK.rgb in pixels && handwriting.rgb !in pixels)
        assertTrue(page.items[1].failed)
        // The same text AiServer sends as msg with code 1 when it cannot read an image.
        assertEquals("图片无法识别", ShadowToast.getTextOfLatestToast())
        // 3/3 counts the failed page as well as the two restored ones.
        assertEquals("3/3", page.binding.indicator.text.toString())
        assertEquals(0, page.adapter.getSelectedPosition())
        assertTrue(page.binding.saveBtn.isEnabled)
    }

    @Test
    fun editsTheBatch() {
        val page = restore(paper("a", Color.BLACK, handwriting), paper("b", Color.BLACK))
        val activity = page.requireActivity()
        // Position 0 opens the camera (see below), so page i sits at adapter position i + 1:
        // clicking position 2 selects page 1.
        page.cell(2).performClick()
        assertEquals(1, page.adapter.getSelectedPosition())

        fun touch(action: Int) = page.binding.rightButton.dispatchTouchEvent(
            MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 0f, 0f, 0))
        touch(MotionEvent.ACTION_DOWN)
        // While the button is held through 600 ms of looper time, the photo loads the original
        // Uri, and releasing the button loads the restored result again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(page.items[1].originUri, glideModel(page.binding.photo))
        touch(MotionEvent.ACTION_UP)
        assertEquals(page.items[1].resultUrl, glideModel(page.binding.photo))

        page.cell(1).findViewById<View>(R.id.paperDelete).performClick()
        assertEquals(1, page.items.size)

        System.setProperty("camera.frame", paper("c", Color.BLACK).path!!)
        page.cell(0).performClick()
        val retake = openPage<RecognitionCameraFragment>(activity)
        repeat(2) { retake.binding.takePhotoBtn.performClick() }
        waitFor("two captures") { retake.viewModel.imageCount.value == 2 }
        retake.binding.finishBtn.performClick()
        giveResult(activity, retake.requireActivity())
        page.awaitProcessed()
        assertEquals(3, page.items.count { it.resultUrl != null })

        page.adapter.selectItem(0)
        page.binding.replaceBtn.performClick()
        val scan = openPage<RecognitionCameraFragment>(activity)
        scan.binding.takePhotoBtn.performClick()
        waitFor("scan") { scan.requireActivity().isFinishing }
        giveResult(activity, scan.requireActivity())
        assertTrue(page.field<LoadingDialog>("mLoadingDialog").isShowing)
        assertEquals(shadowOf(scan.requireActivity()).resultIntent.getParcelableExtra<Uri>("photoUri"), page.items[0].originUri)
        // Kept before processing ends, so the new result can be told apart from the old one.
        val replaced = page.items[0].resultUrl
        page.awaitProcessed()
        assertNotEquals(replaced, page.items[0].resultUrl)

        page.binding.cropBtn.performClick()
        // Robolectric only records started intents, so the crop activity is built from the one the
        // restore page started.
        val crop = Robolectric.buildActivity(ImageCropActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        crop.cropView.crop.set(0f, 0f, 100f, 40f)
        texts(crop.window.decorView).filterIsInstance<Button>().first { it.text == "确定" }.performClick()
        giveResult(activity, crop)
        assertEquals(shadowOf(crop).resultIntent.getParcelableExtra<Uri>(ImageCropActivity.OUTPUT_URI), page.items[0].originUri)
        page.awaitProcessed()
    }

    @Test
    fun savesUnderTheChosenCategoryAndBackAsks() {
        val page = restore(paper("a", Color.BLACK, handwriting), paper("b", Color.BLACK))
        val activity = page.requireActivity()
        page.binding.saveBtn.performClick()
        val binding = DialogPaperCategoryBinding(dialogView(activity, "DialogPaperCategoryBinding"))
        fun category(i: Int) = binding.categoryList.findViewHolderForAdapterPosition(i)!!.itemView
        waitFor("categories") { binding.categoryList.findViewHolderForAdapterPosition(1) != null }
        // The first category starts selected, and a click moves the single selection.
        assertEquals(listOf(true, false), (0..1).map { category(it).isSelected })
        category(1).performClick()
        assertEquals(listOf(false, true), (0..1).map { category(it).isSelected })
        binding.confirmButton.performClick()
        waitFor("saved") { activity.isFinishing }
        // Records are written asynchronously, so the query is awaited until it holds both pages.
        val saved = KoinJavaComponent.get(AppDatabase::class.java).paperRecordDao().all().await("records") { it.size == 2 }
        assertEquals(listOf(1, 1), saved.map { it.category })

        val other = restore(paper("c", Color.BLACK))
        // Back on a processed page opens an alert dialog and leaves the activity running.
        other.requireActivity().onBackPressed()
        dialogView(other.requireActivity(), "AlertDialogLayoutBinding")
        assertFalse(other.requireActivity().isFinishing)
    }
}
