package com.gallenia.saupointsofhomework

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.lifecycle.LiveData
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import com.gallenia.saupointsofhomework.databinding.DialogHelperBinding
import com.gallenia.saupointsofhomework.main.fragment.result.ResultFragment
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_CROP
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_NORMAL
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_PAPER_RESTORE
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_RETAKE
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment.Companion.MODE_SCAN
import com.gallenia.saupointsofhomework.main.fragment.widget.IndexTextView
import com.gallenia.saupointsofhomework.utils.CameraUtils
import com.gallenia.saupointsofhomework.utils.fileToBase64
import com.gallenia.saupointsofhomework.utils.getParcelableListCompat
import com.gallenia.saupointsofhomework.utils.uriToBase64
import com.rainy.dialog.BindDialog
import java.awt.Color
import java.io.ByteArrayInputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class CorrectionTest : AppTest() {

    private fun camera(type: Int, mode: Int): RecognitionCameraFragment {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RecognitionCameraFragment.startRecognition(main, type, mode, 0)
        return openPage(main)
    }

    private fun results(page: RecognitionCameraFragment): List<CorrectResult> {
        val result = openPage<ResultFragment>(page.requireActivity())
        return result.requireArguments().getParcelableListCompat("resultList", CorrectResult::class.java)!!
    }

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor("live data") { value != null }
        return value!!
    }

    @Test
    fun photoIsCorrectedAndRecorded() {
        System.setProperty("camera.frame", paper("frame", Color.BLACK, Color.BLACK, Color.RED, Color.BLACK).path!!)
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        page.binding.takePhotoBtn.performClick()
        val results = results(page)
        assertEquals(listOf(true, true, false, true), results.map { it.isRight })
        val records = KoinJavaComponent.get(AppDatabase::class.java).correctRecordDao().all().await()
        assertEquals(listOf(4 to 3), records.map { it.total to it.rightCount })
    }

    @Test
    fun galleryAsksPermissionPicksOneAndBlankPageFails() {
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        page.binding.galleryBtn.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.READ_EXTERNAL_STORAGE), request.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val data = Intent().setData(paper("blank"))
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data)
        assertTrue(results(page).isEmpty())
    }

    @Test
    fun torchHelpAndBack() {
        val page = camera(MODE_CROP, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        waitFor("camera") { cameraOf(page) != null }
        page.binding.torchBtn.performClick()
        assertTrue(page.viewModel.torchOn.value!!)
        assertTrue(cameraOf(page)!!.cameraControl.torchEnabled)
        page.binding.torchBtn.performClick()
        assertFalse(cameraOf(page)!!.cameraControl.torchEnabled)

        page.binding.helpBtn.performClick()
        waitFor("dialog") { activity.supportFragmentManager.findFragmentByTag("DialogHelperBinding") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("DialogHelperBinding") as BindDialog<*>
        val content = DialogHelperBinding(dialog.requireView()).contentLayout
        val labels = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<IndexTextView>()
        assertEquals((1..15).toList(), labels.map { it.text.toString().substringBefore('.').trim().toInt() })

        page.viewModel.guideShown.value = true
        activity.onBackPressed()
        assertFalse(page.viewModel.guideShown.value!!)
        page.binding.takePhotoBtn.performClick()
        waitFor("capture") { page.viewModel.hasCaptured.value == true }
        assertEquals(1, page.viewModel.imageCount.value)
        activity.onBackPressed()
        assertEquals("已清空拍摄内容", ShadowToast.getTextOfLatestToast())
        assertFalse(page.viewModel.hasCaptured.value!!)
    }

    private fun cameraOf(page: RecognitionCameraFragment) =
        RecognitionCameraFragment::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(page) as Camera?

    @Test
    fun takePhotoBranchesOnMode() {
        val scan = camera(MODE_CROP, MODE_SCAN)
        scan.binding.takePhotoBtn.performClick()
        waitFor("scan result") { scan.requireActivity().isFinishing }
        val photo = shadowOf(scan.requireActivity()).resultIntent.getParcelableExtra<Uri>("photoUri")!!
        assertTrue(File(photo.path!!).exists())

        val retake = camera(MODE_CROP, MODE_RETAKE)
        retake.binding.takePhotoBtn.performClick()
        retake.binding.takePhotoBtn.performClick()
        waitFor("two captures") { retake.viewModel.imageCount.value == 2 }
        retake.binding.finishBtn.performClick()
        assertEquals(2, shadowOf(retake.requireActivity()).resultIntent.getParcelableArrayListExtra<Uri>("imageList")!!.size)
    }

    @Test
    fun cameraPermission() {
        val page = camera(MODE_NORMAL, MODE_PAPER_RESTORE)
        val activity = page.requireActivity()
        var granted = 0
        CameraUtils.requestCameraPermission(page) { granted++ }
        assertEquals(1, granted)

        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        fun deny() {
            CameraUtils.requestCameraPermission(page) { granted++ }
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        }
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        deny()
        assertEquals("获取相机权限失败", ShadowToast.getTextOfLatestToast())
        assertFalse(started(activity).contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false)
        deny()
        assertEquals("被永久拒绝授权，请手动授予相机权限", ShadowToast.getTextOfLatestToast())
        assertTrue(started(activity).contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS))
        assertEquals(1, granted)
    }

    private fun started(activity: Activity) = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()

    @Test
    fun base64AndAspectRatio() {
        val bytes = ByteArray(3000) { it.toByte() }
        val expected = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val uri = Uri.parse("content://test/image")
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(bytes))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(expected, uri.uriToBase64())
        val file = File(main.cacheDir, "bytes").apply { writeBytes(bytes) }
        assertEquals(expected, file.fileToBase64())

        assertEquals(AspectRatio.RATIO_16_9, CameraUtils.calculateAspectRatio(1080, 1920))
        assertEquals(AspectRatio.RATIO_4_3, CameraUtils.calculateAspectRatio(1440, 1080))
        assertEquals(AspectRatio.RATIO_4_3, CameraUtils.calculateAspectRatio(0, 1080))
    }
}
