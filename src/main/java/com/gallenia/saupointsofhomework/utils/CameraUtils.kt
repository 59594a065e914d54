/*
 * Sets up a CameraX preview, with optional still capture, on the front or back camera, and maps a
 * width and height to the nearer CameraX aspect-ratio constant. bindCamera first requests the
 * camera permission. It then waits on the ProcessCameraProvider future and passes every argument
 * to bindUseCases on the main thread. bindUseCases builds the preview, picks the use cases to
 * bind, clears earlier bindings and binds to the activity's lifecycle. The caller gets the bound
 * Camera only through getCamera, while requestCameraPermission is a separate XXPermissions path
 * whose result goes to PermissionCameraCallback.
 */
package com.gallenia.saupointsofhomework.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.util.Rational
import android.util.Size
import android.view.WindowManager
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ahzy.permission.PermissionHelper
import com.google.common.util.concurrent.ListenableFuture
import com.hjq.permissions.XXPermissions
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import sj.c

object CameraUtils {

    fun calculateAspectRatio(width: Int, height: Int): Int {
        // Dividing the longer side by the shorter ignores orientation: 1080 by 1920 gives 1.778,
        // an exact 16:9 match, while 3000 by 4000 gives 1.333 and picks 4:3.
        val ratio = max(width, height).toDouble() / min(width, height).toDouble()
        val ratio4_3 = 4.0 / 3.0
        val ratio16_9 = 16.0 / 9.0
        // Equal distances pick 4:3, and a zero side makes the ratio infinite, so both distances
        // are infinite and the tie also yields 4:3.
        return if (abs(ratio - ratio4_3) <= abs(ratio - ratio16_9)) {
            AspectRatio.RATIO_4_3
        } else AspectRatio.RATIO_16_9
    }

    @SuppressLint("RestrictedApi")
    fun bindCamera(
        activity: FragmentActivity,
        surfaceProvider: Preview.SurfaceProvider,
        imageCapture: ImageCapture? = null,
        cameraIsBack: Boolean = true,
        aspectRatio: Int = AspectRatio.RATIO_16_9,
        useCases: List<UseCase>? = null,
        applyWidthPixels: Int? = null,
        applyHeightPixels: Int? = null,
        getCamera: ((camera: Camera) -> Unit)? = null
    ) {
        with(PermissionHelper) {
            // Camera setup starts only from the block passed to this permission request, so
            // nothing is bound before that block runs.
            activity.request(
                Manifest.permission.CAMERA,
                "获取此权限仅用来作业批改，试卷还原，角度测量，直角工具使用，改权限不会获取您的隐私信息，若拒绝这些功能将无法使用。",
                "获取权限失败"
            ) {
                ProcessCameraProvider.getInstance(activity).also {
                    // The listener fires once the provider future completes and runs on the main
                    // executor, the thread CameraX binding expects, so the get call in
                    // bindUseCases does not block.
                    it.addListener({
                        bindUseCases(
                            it,
                            imageCapture,
                            applyWidthPixels,
                            applyHeightPixels,
                            aspectRatio,
                            useCases,
                            cameraIsBack,
                            activity,
                            getCamera,
                            surfaceProvider
                        )
                    }, ContextCompat.getMainExecutor(activity))
                }
            }
        }
    }

    @SuppressLint("RestrictedApi")
    private fun bindUseCases(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        capture: ImageCapture?,
        applyWidthPixels: Int?,
        applyHeightPixels: Int?,
        aspectRatio: Int,
        useCases: List<UseCase>?,
        cameraIsBack: Boolean,
        activity: FragmentActivity,
        getCamera: ((camera: Camera) -> Unit)?,
        surfaceProvider: Preview.SurfaceProvider
    ) {
        val cameraProvider = cameraProviderFuture.get()
        val useCasesBind = mutableListOf<UseCase>()
        // 拍照时只绑定预览和拍照用例
        var captureBind: Array<UseCase>? = null
        // 预览
        if (capture != null && applyWidthPixels != null && applyHeightPixels != null) {//启动了图片拍照，需要处理拍照的部分
            // The requested pixel size serves as both the maximum and the target preview
            // resolution, and the display rotation aligns the output with the current screen
            // orientation.
            val resolution =
                Size(applyWidthPixels, applyHeightPixels)
            val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val rotation = windowManager.defaultDisplay.rotation
            val preview = Preview.Builder()
                .setMaxResolution(resolution)
                .setTargetRotation(rotation)
                .setTargetResolution(resolution)
                .build()

            preview.setSurfaceProvider(surfaceProvider)

            // Gives captured images the same width-to-height value as the preview resolution, for
            // example 1080 by 1440 yields a 0.75 crop ratio.
            capture.setCropAspectRatio(Rational(applyWidthPixels, applyHeightPixels))
            useCasesBind.add(preview)
            useCases?.let { useCasesBind.addAll(it) }
            captureBind = arrayOf(preview, capture)

        } else {//处理非拍照的部分
            // Without a capture and both pixel sizes, only the aspect-ratio constant sizes the
            // preview, and every extra use case is bound together with it.
            val preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .build()

            preview.setSurfaceProvider(surfaceProvider)

            useCasesBind.add(preview)
            useCases?.let {
                useCasesBind.addAll(it)
            }
        }

        // 选择后置或前置摄像头
        val cameraSelector = if (cameraIsBack) CameraSelector.DEFAULT_BACK_CAMERA else CameraSelector.DEFAULT_FRONT_CAMERA

        // Unbinding first lets repeated calls rebind from scratch, and bindToLifecycle ties the
        // session to the activity. Any failure is only logged, so getCamera is then not called.
        try {
            // 在重新绑定之前取消所有绑定
            cameraProvider.unbindAll()

            // 将用例绑定到相机
            val camera = cameraProvider.bindToLifecycle(
                activity,
                cameraSelector,
                *(captureBind ?: useCasesBind.toTypedArray())
            )
            getCamera?.invoke(camera)
        } catch (exc: Exception) {
            c.f(exc, "Use case binding failed")
        }
    }


    /**
     * 获取相机权限
     */
    fun requestCameraPermission(fragment: Fragment, success: () -> Unit) {
        // PermissionCameraCallback handles the grant or denial, including the success call.
        XXPermissions.with(fragment).permission(Manifest.permission.CAMERA).request(
            PermissionCameraCallback(fragment, success)
        )
    }
}
