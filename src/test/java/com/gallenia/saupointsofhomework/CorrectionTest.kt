/*
 * Drives the camera page end to end: a captured page whose ink lines are checked, a gallery pick
 * after a storage permission request, torch, help and back handling, the camera permission flows,
 * and Base64 encoding of a file. Results are read from the arguments of the result page the camera
 * starts. The torch state is read from the page's private camera field.
 */
package com.gallenia.saupointsofhomework

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import androidx.camera.core.Camera
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import com.gallenia.saupointsofhomework.main.fragment.result.ResultFragment
import com.gallenia.saupointsofhomework.main.fragment.widget.IndexTextView
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_CROP
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_NORMAL
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_PAPER_RESTORE
import com.gallenia.saupointsofhomework.utils.CameraUtils
import com.gallenia.saupointsofhomework.utils.fileToBase64
import com.gallenia.saupointsofhomework.utils.getParcelableListCompat
import com.gallenia.saupointsofhomework.utils.uriToBase64
import java.awt.Color
import java.io.File
import org.junit.Assert.*
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CorrectionTest : AppTest() {

    private fun results(page: RecognitionCameraFragment) = openPage<ResultFragment>(page.requireActivity())
        .requireArguments().getParcelableListCompat("resultList", CorrectResult::class.java)!!

    /**
     * camera is private and stays null until the camera is bound, so tests poll it before touching
     * the torch.
     */
    private fun cameraOf(page: RecognitionCameraFragment) =
        RecognitionCameraFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(page) as Camera?

    @Test
    fun photoIsCorrectedAndRecorded() {
        // camera.frame points at a page with four lines, the third one red; the red line is the
        // one expected to be marked wrong.
        System.setProperty("camera.frame", paper("frame", Color.BLACK, Color.BLACK, Color.RED, Color.BLACK).path!!)
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        page.binding.takePhotoBtn.performClick()
        assertEquals(listOf(true, true, false, true), results(page).map { it.isRight })
        // Four results with three right must show up as a single record with total 4 and
        // rightCount 3.
        KoinJavaComponent.get(AppDatabase::class.java).correctRecordDao().all().await("record") { list ->
            list.map { it.total to it.rightCount } == listOf(4 to 3)
        }
    }

    @Test
    fun galleryAsksPermissionPicksOneAndBlankPageFails() {
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        // The gallery button must first request READ_EXTERNAL_STORAGE; the content picker starts
        // only after the grant is passed back.
        page.binding.galleryBtn.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(READ_EXTERNAL_STORAGE), request.requestedPermissions)
        shadowOf(app).grantPermissions(READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        // A blank page with no ink still opens the result page, with an empty result list.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, Intent().setData(paper("blank")))
        assertTrue(results(page).isEmpty())
    }

    @Test
    fun torchHelpAndBack() {
        val page = camera(MODE_CROP, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        // Torch clicks need a bound camera, so the test waits for it first.
        waitFor("camera") { cameraOf(page) != null }
        page.binding.torchBtn.performClick()
        assertTrue(page.viewModel.torchOn.value!! && cameraOf(page)!!.cameraControl.torchEnabled)
        page.binding.torchBtn.performClick()
        assertFalse(page.viewModel.torchOn.value!! || cameraOf(page)!!.cameraControl.torchEnabled)

        page.binding.helpBtn.performClick()
        val labels = texts(dialogView(activity, "DialogHelperBinding")).filterIsInstance<IndexTextView>()
        // Labels read as "N. text", so the numbers before the first dot must run from 1 to 15 in
        // order.
        assertEquals((1..15).toList(), labels.map { it.text.toString().substringBefore('.').trim().toInt() })

        // While the guide is shown, back only hides it; once a photo is captured, back clears the
        // capture, shows a toast and resets hasCaptured.
        page.viewModel.guideShown.value = true
        activity.onBackPressed()
        assertFalse(page.viewModel.guideShown.value!!)
        page.binding.takePhotoBtn.performClick()
        waitFor("capture") { page.viewModel.imageCount.value == 1 }
        activity.onBackPressed()
        assertEquals("已清空拍摄内容", ShadowToast.getTextOfLatestToast())
        assertFalse(page.viewModel.hasCaptured.value!!)
    }

    @Test
    fun cameraPermission() {
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        var granted = 0
        // CAMERA is still granted from camera(), so this request runs the callback at once; it is
        // the only call expected to count.
        CameraUtils.requestCameraPermission(page) { granted++ }
        shadowOf(app).denyPermissions(CAMERA)
        // After a denial, a true rationale only shows 获取相机权限失败, while false is treated as a
        // permanent denial that shows its own toast and opens the app details settings.
        for (rationale in listOf(true, false)) {
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(CAMERA, rationale)
            CameraUtils.requestCameraPermission(page) { granted++ }
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_DENIED))
            // generateSequence drains every started activity until none remain, looking for the
            // settings intent.
            val settings = generateSequence { shadowOf(activity).nextStartedActivity }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }
            assertEquals(!rationale, settings)
            assertEquals(if (rationale) "获取相机权限失败" else "被永久拒绝授权，请手动授予相机权限", ShadowToast.getTextOfLatestToast())
        }
        assertEquals(1, granted)
    }

    @Test
    fun base64OfContent() {
        // The bytes run from 0 to 255 and wrap, and 3000 spans several 1024-byte reads, so the
        // chunked loops are checked against a one-shot encode.
        val bytes = ByteArray(3000) { it.toByte() }
        val file = File(app.cacheDir, "bytes").apply { writeBytes(bytes) }
        // The activity is set up first; uriToBase64 looks up the Application through Koin.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), Uri.fromFile(file).uriToBase64())
        assertEquals(Base64.encodeToString(bytes, Base64.NO_WRAP), file.fileToBase64())
    }
}
