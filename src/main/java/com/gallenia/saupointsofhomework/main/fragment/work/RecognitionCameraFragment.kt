/*
 * Camera screen that takes photos or picks gallery images and sends each image on according to the
 * view model's photoMode and pickMode. The preview is bound after layout so that imageCapture can
 * size itself from the preview's measured pixels. Single images are submitted to the view model or
 * passed to the next page right away. Batched images gather in selectedUris until finishCapture
 * hands them on. The back handler clears that batch, and correctResult emissions open the result
 * page.
 */
package com.gallenia.saupointsofhomework.main.fragment.work

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.WindowManager
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.content.ContextCompat
import com.ahzy.base.util.IntentStarter
import com.ahzy.base.util.PageNavigator
import com.ahzy.permission.PermissionHelper
import com.bumptech.glide.Glide
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.databinding.FragmentCameraBinding
import com.gallenia.saupointsofhomework.main.fragment.paper.PaperRestoreFragment
import com.gallenia.saupointsofhomework.main.fragment.result.ResultFragment
import com.gallenia.saupointsofhomework.utils.ActivityHelper
import com.gallenia.saupointsofhomework.utils.CameraUtils
import com.gallenia.saupointsofhomework.utils.DialogHelp
import com.gallenia.saupointsofhomework.widget.DimensionUtils
import extensions.toggle
import gallery.GalleryPicker
import galleryconfig.GalleryConfig
import imageoptions.ThumbnailOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

@SuppressLint("RestrictedApi")
class RecognitionCameraFragment : MYBaseFragment<FragmentCameraBinding, CameraViewModel>() {

    override val viewModel by viewModel<CameraViewModel>()

    private lateinit var cameraExecutor: ExecutorService

    /**
     * Stays null until CameraUtils.bindCamera calls back with the bound camera, so toggleTorch
     * does nothing before binding.
     */
    private var camera: Camera? = null

    // 图片列表，保存待上传的 URI
    private val selectedUris = mutableListOf<Uri>()

    /**
     * Built on first access, which in the normal flow happens inside setupCamera's preview.post
     * block, after the preview has been measured; the capture resolution is capped at the
     * preview's pixel size.
     */
    private val imageCapture by lazy {
        val width = mViewBinding.preview.measuredWidth
        val height = mViewBinding.preview.measuredHeight
        // For example, a 1080x1440 preview gives a ratio of 1.333 and resolves to RATIO_4_3.
        val aspectRatio = calcAspectRatio(width, height)
        val rotation =
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
        val assignedSize = Size(width, height)
        ImageCapture.Builder()
            .setMaxResolution(assignedSize)
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(rotation)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .build()
    }

    /**
     * Save callbacks run on the main thread because they update views, LiveData and navigation.
     */
    private val mainExecutor by lazy { ContextCompat.getMainExecutor(requireContext()) }

    companion object {
        /**
         * photoMode and pickMode values are compared against these constants.
         */
        const val MODE_NORMAL = 0
        const val MODE_CROP = 1
        const val MODE_SCAN = 2
        const val MODE_RETAKE = 3
        const val MODE_PAPER_RESTORE = 4  // 试卷还原模式
        const val PHOTO_MODE_KEY = "photoMode"

        // 预览宽高比
        const val ASPECT_RATIO_4_3 = 4.0 / 3.0
        const val ASPECT_RATIO_16_9 = 16.0 / 9.0

        /**
         * Opens this fragment with "type" and "mode" extras under the given request code.
         */
        fun startRecognition(fragment: Any, type: Int, mode: Int, request: Int) {
            IntentStarter
                .create(fragment)
                .requestCode(request)
                .putExtra("type", type)
                .putExtra("mode", mode)
                .startFragment(RecognitionCameraFragment::class.java)
        }
    }

    /**
     * Picks whichever standard ratio is closer to the preview's long-to-short side ratio, so
     * orientation does not matter; a tie goes to 4:3. For example, 1080x1920 gives 1.778, which is
     * 0 from 16:9 and 0.444 from 4:3, so the result is RATIO_16_9.
     */
    private fun calcAspectRatio(width: Int, height: Int): Int {
        val previewRatio = max(width, height).toDouble() / min(width, height)
        if (abs(previewRatio - ASPECT_RATIO_4_3) <= abs(previewRatio - ASPECT_RATIO_16_9)) {
            return AspectRatio.RATIO_4_3
        }
        return AspectRatio.RATIO_16_9
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
    }


    /**
     * Binding variables are set before observers and the camera start, so that layout expressions
     * can already reach this page and the view model.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        ActivityHelper.setStatusBar(requireActivity(), false)
        mViewBinding.page = this
        mViewBinding.viewModel = viewModel
        mViewBinding.lifecycleOwner = this
        activity?.let { DimensionUtils.setBarColor(it, Color.BLACK) }

        observeResults()

        setupCamera()
    }

    /**
     * Does nothing while no images are batched; paper-restore mode hands the list to
     * PaperRestoreFragment, and any other mode navigates with it.
     */
    fun finishCapture() {

        if (selectedUris.isEmpty()) return
        when (viewModel.photoMode.value) {
            MODE_PAPER_RESTORE -> {
                // 跳转到试卷还原页面，并传递图片 URI 列表
                PaperRestoreFragment.launch(requireContext(), selectedUris)
            }
            else -> {
                val bundle = Bundle().apply {
                    // Wrapped in a new ArrayList, so the bundle holds a snapshot rather than the
                    // live list.
                    putParcelableArrayList("imageList", ArrayList(selectedUris))
                }
                PageNavigator.navigate(true, this, bundle)
            }
        }
    }

    fun showDialog() {
        DialogHelp.showHelperDialog(requireActivity())
    }

    private fun setupCamera() {
        // Posting delays binding until the preview has been laid out, so measuredWidth and
        // measuredHeight are real sizes, both here and in the lazy imageCapture.
        mViewBinding.preview.post {
            val previewView = mViewBinding.preview
            CameraUtils.bindCamera(
                requireActivity(),
                previewView.surfaceProvider, imageCapture,
                applyWidthPixels = previewView.measuredWidth,
                applyHeightPixels = previewView.measuredHeight
            ) {
                camera = it
            }
        }
    }

    private fun observeResults() {
        // Each emission of correctResult opens ResultFragment with that result's url and result.
        viewModel.correctResult.observe(viewLifecycleOwner) { data ->
            // 跳转到结果页面
            ResultFragment.start(
                requireContext(),
                data.url,
                data.result,
            )
        }
    }

    /**
     * Saves to the view model's output options, then routes the saved URI: retake mode batches it,
     * paper-restore mode submits or batches it by pickMode, and every other mode navigates with it
     * at once.
     */
    fun takePhoto(view: View) {
        val outputOptions = viewModel.createOutputOptions()
        imageCapture.takePicture(
            outputOptions,
            mainExecutor,
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    ToastUtils.show(context, "onError: ${exc.message}")
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    // A capture with no saved URI is ignored silently.
                    output.savedUri?.let { uri ->
                        when (viewModel.photoMode.value) {
                            MODE_RETAKE -> addImages(uri)
                            // In paper-restore mode, a pickMode other than MODE_NORMAL or
                            // MODE_CROP leaves the photo unused.
                            MODE_PAPER_RESTORE -> when (viewModel.pickMode) {
                                MODE_NORMAL -> {
                                    viewModel.submitImage(uri)
                                }
                                MODE_CROP -> addImages(uri)
                            }
                            else -> {
                                PageNavigator.navigate(true, this@RecognitionCameraFragment, Bundle().apply {
                                    putParcelable("photoUri", uri)
                                })
                            }
                        }
                    }
                }
            }
        )
    }

    // 请求存储权限，授权后打开相册
    fun requestStoragePermission() {
        // Only the success path is handled: the gallery opens once READ_EXTERNAL_STORAGE is
        // granted.
        with(PermissionHelper) {
            this@RecognitionCameraFragment.request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                "获取此权限仅用来作业批改，试卷还原，角度测量，直角工具使用，改权限不会获取您的隐私信息，若拒绝这些功能将无法使用。",
                "获取权限失败",
                onSuccess = { openGallery() }
            )
        }
    }

    // 从相册选择图片
    private fun openGallery() {
        // Normal pick mode allows one image, because only the first one is submitted; crop mode
        // allows up to 9 images for batching.
        val config = GalleryConfig(
            maxSelectCount = if (viewModel.pickMode == MODE_NORMAL) 1 else 9, // 限制选择数量
        )
        GalleryPicker().pick(activity, config) {
            // Each picked path string becomes a Uri; an empty selection does nothing.
            val selected = it.map { path -> Uri.parse(path) }
            if (selected.isNotEmpty()) {
                when (viewModel.pickMode) {
                    MODE_NORMAL -> viewModel.submitImage(selected.first())
                    MODE_CROP -> addImages(*selected.toTypedArray())
                }
            }

        }
    }

    /**
     * Appends to the batch and flags that content exists; the thumbnail shows the first image of
     * this call, not of the whole batch, while imageCount reflects the full list.
     */
    private fun addImages(vararg uri: Uri) {
        selectedUris.addAll(uri)
        viewModel.hasCaptured.value = true
        // 加载缩略图
        Glide.with(mViewBinding.thumbnail)
            .load(uri.first()) // 仅显示第一张作为预览
            .apply(ThumbnailOptions.of(500))
            .into(mViewBinding.thumbnail)
        viewModel.imageCount.value = selectedUris.size
    }

    fun toggleTorch(view: View) {
        // The torch is set to the opposite of the current LiveData value before it is toggled; a
        // null value counts as off, so the first tap turns the torch on.
        camera?.cameraControl?.enableTorch(viewModel.torchOn.value != true)
        viewModel.torchOn.toggle()
    }

    /**
     * Back is handled in priority order: discard a captured batch, then hide a shown guide,
     * otherwise leave normally.
     */
    override fun onBackPressed(fromBar: Boolean): Boolean {
        return when {
            viewModel.hasCaptured.value == true -> {
                // Clears the flag and the URI list, then defers to the base handler with the
                // caller's fromBar.
                ToastUtils.show(context, "已清空拍摄内容")
                viewModel.hasCaptured.value = false
                selectedUris.clear()
                super.onBackPressed(fromBar)
            }

            viewModel.guideShown.value == true -> {
                viewModel.guideShown.value = false
                super.onBackPressed(fromBar)
            }

            else -> {
                // Passes true regardless of the caller's fromBar.
                super.onBackPressed(true)
            }
        }

    }
}
