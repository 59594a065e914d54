/*
 * Shows a list of paper photos passed in as Uris, sends them to the view model for processing, and
 * shows one item at a time in a large preview. The `items` list is handed to PaperItemAdapter in
 * initView, and positions in it are found with indexOf. States from viewModel.stateLiveData go
 * through handleState and handleProcessedState, which update the adapter, the preview, the page
 * indicator and the save button. Camera, retake and crop screens are started with request codes.
 * When they return, onActivityResult sends the affected items back to the view model while a
 * loading dialog is shown.
 */
package com.gallenia.saupointsofhomework.main.fragment.paper

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.ahzy.base.util.IntentStarter
import com.ahzy.base.widget.IndexDividerItemDecoration
import com.bumptech.glide.Glide
import com.gallenia.saupointsofhomework.ImageCropActivity
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.base.MYBaseFragment
import com.gallenia.saupointsofhomework.data.model.PaperItem
import com.gallenia.saupointsofhomework.databinding.FragmentPaperRestoreBinding
import com.gallenia.saupointsofhomework.dialog.LoadingDialog
import com.gallenia.saupointsofhomework.main.fragment.PaperSaver
import com.gallenia.saupointsofhomework.main.fragment.adapter.PaperItemAdapter
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment
import com.gallenia.saupointsofhomework.utils.ActivityHelper
import com.gallenia.saupointsofhomework.utils.DialogHelp
import com.gallenia.saupointsofhomework.utils.getParcelableListCompat
import com.qmuiteam.qmui.util.QMUIDisplayHelper
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import toast.ToastUtils

class PaperRestoreFragment : MYBaseFragment<FragmentPaperRestoreBinding,PaperRestoreViewModel>(){
    companion object{
        /**
         * Puts the Uri list into the extras under IMAGE_PATH_LIST, and onCreate reads it back into
         * `items`.
         */
        fun launch(context: Context,imagePathList : List<Uri>){
            IntentStarter.fromContext(context)
                .withExtras(bundleOf(
                    IMAGE_PATH_LIST to imagePathList
                )).startFragment(PaperRestoreFragment::class.java)
        }
        const val REQUEST_PHOTO = 1
        const val REQUEST_IMAGE_LIST = 2
        const val REQUEST_CROP = 3
        const val REQUEST_UNUSED = 4

        const val IMAGE_PATH_LIST = "imagePathList"
    }

    override val viewModel: PaperRestoreViewModel by viewModel()
    /**
     * Filled in onCreate and given to the adapter in initView. Every index lookup in this fragment
     * is done against this list.
     */
    private val items = mutableListOf<PaperItem>()

    // 长按监听相关
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Posted by the right button's touch listener when a finger goes down, and runs only if the
     * finger stays down for 500 ms.
     */
    private val longPressRunnable = Runnable {
        showOriginalPhoto()
    }

    override fun createViewModel(): PaperRestoreViewModel {
        return viewModel
    }

    private var mLoadingDialog: LoadingDialog? = null
    private fun showOriginalPhoto() {
        // Falls back to index 0 when there is no adapter yet. getOrNull turns an index of -1 or an
        // out-of-range index into a no-op.
        val index = adapter?.getSelectedPosition() ?:0
        items.getOrNull(index)?.let {
            Glide.with(binding.photo).load(it.originUri).into(binding.photo)
        }
    }

    // Adapter实例
    private var adapter: PaperItemAdapter? = null

    private fun showLoadingDialog() {
        // The dialog is created once and can't be cancelled by the user, so only hideLoadingDialog
        // closes it. A call made while it is already showing does nothing.
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(requireContext(), this).apply {
                setCanceledOnTouchOutside(false)
                setCancelable(false)
            }
        }
        if (mLoadingDialog?.isShowing == false) {
            mLoadingDialog?.setMessage(getString(R.string.photo_process))
            mLoadingDialog?.show()
        }
    }

    private fun openCamera() {
        RecognitionCameraFragment.startRecognition(
            this, RecognitionCameraFragment.MODE_CROP, RecognitionCameraFragment.MODE_RETAKE, REQUEST_IMAGE_LIST
        )
    }

    @SuppressLint("SetTextI18n")
    private fun handleState(state: PaperState) {
        val isSuccessState = state is PaperState.SuccessState
        // Only non-success states close the loading dialog, and only when they belong to the last
        // item in the list or to the selected item, which a replace or a crop sends again.
        if (!isSuccessState && items.indexOf(state.item) in listOf(items.lastIndex, adapter?.getSelectedPosition())) {
            hideLoadingDialog()
        }

        when (state) {
            is PaperState.ProcessedState -> handleProcessedState(state)
            is PaperState.ErrorState -> {
                Toast.makeText(requireContext(), state.message, Toast.LENGTH_LONG)
                    .show()
                adapter?.markError(state.item)
            }

            is PaperState.SuccessState -> {
                // Example: the item at index 1 of a 4-item list shows "2/4".
                binding.indicator.text = "${items.indexOf(state.item) + 1}/${items.size}"
                Glide.with(binding.photo)
                    .load(state.item.originUri)
                    .into(binding.photo)

                adapter?.markSuccess(state.item)
            }

            else -> {
                // Any other state only clears the item's loading flag.
                state.item.loading = false
            }
        }
    }

    private fun handleProcessedState(state: PaperState.ProcessedState) {
        // The processed file path becomes the item's resultUrl. From then on, the save button and
        // saving count this item as processed.
        state.item.resultUrl = state.result.path
        val targetItem: PaperItem? = when {
            // A batch-end result moves the selection only when it belongs to the last item. It
            // picks the first processed item, or items[0] if none was processed, and sets the save
            // button from the count of processed items.
            state.isLast -> {
                if (items.indexOf(state.item) == items.lastIndex) {
                    (items.firstOrNull { !it.resultUrl.isNullOrEmpty() } ?: items[0])
                        .also { binding.saveBtn.isEnabled = items.count { !it.resultUrl.isNullOrEmpty() } > 0 }
                } else null
            }
            // A result for the current item, as sent again after a replace or a crop, keeps that
            // item selected and recomputes the save button.
            state.isCurrent -> {
                state.item.also {
                    binding.saveBtn.isEnabled = items.count { !it.resultUrl.isNullOrEmpty() } > 0
                }
            }
            else -> {
                // Otherwise the selection moves only for the last item, and only when something
                // was processed. In this branch the save button can be enabled but is never
                // disabled.
                if (items.indexOf(state.item) == items.lastIndex) {
                    if (items.count { !it.resultUrl.isNullOrEmpty() } > 0) {
                        binding.saveBtn.isEnabled = true
                        items.firstOrNull { !it.resultUrl.isNullOrEmpty() }
                            ?: items[0]
                    } else null
                } else null
            }
        }

        targetItem?.let {
            // Selects the chosen item in the adapter and shows its display image in the preview.
            adapter?.selectItem(items.indexOf(it))
            Glide.with(binding.photo)
                .load(it.showUri)
                .into(binding.photo)
        }

        adapter?.updateItem(state.item)
        // Refreshes the adapter row one past the item's index in `items`.
        adapter?.notifyItemChanged(items.indexOf(state.item) + 1)
    }

    private fun hideLoadingDialog() {
        mLoadingDialog?.dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupRightButtonTouch() {
        // Returning true consumes every event. A short tap shows the result. Holding for 500 ms
        // switches to the original, and releasing switches back to the result.
        binding.rightButton.setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed(longPressRunnable, 500) // 500ms后触发长按
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    handler.removeCallbacks(longPressRunnable)
                    showResultPreview()
                }
            }
            true
        }
    }

    private fun showResultPreview(){
        val selectedIndex = adapter!!.getSelectedPosition()
        // getOrNull skips the preview when nothing is selected (-1).
        items.getOrNull(selectedIndex)?.let {
            Glide.with(binding.photo).load(it.resultUrl).into(binding.photo)
        }
    }

    fun startCrop() {
        // Does nothing without an adapter or a selection. The output file is named with the
        // current time in milliseconds inside the app's external "paperRestoreCrop" folder. The
        // result comes back under REQUEST_CROP.
        val selectedIndex = adapter?.getSelectedPosition() ?: return
        if (selectedIndex < 0) return

        val item = items[selectedIndex]
        val outputFile = File(requireActivity().getExternalFilesDir("paperRestoreCrop"),
            "${System.currentTimeMillis()}.jpg")

        val cropExtras = bundleOf(
            ImageCropActivity.INPUT_URI to item.originUri,
            ImageCropActivity.OUTPUT_URI to Uri.fromFile(outputFile)
        )

        IntentStarter.fromFragment(this)
            .requestCode(REQUEST_CROP)
            .withExtras(cropExtras)
            .startActivity(ImageCropActivity::class.java)
    }

    fun showPickerDialog() {
        // Runs after a category is chosen. It hides the dialog and finishes the host activity once
        // PaperSaver.save returns.
        DialogHelp.showSaveDialog(requireActivity()) { category ->
            lifecycleScope.launch(Dispatchers.Main) {
                showLoadingDialog()

                // 只保存已处理的试卷
                val processedPapers = items.filter { !it.resultUrl.isNullOrEmpty() }
                PaperSaver.save(processedPapers, category)

                hideLoadingDialog()
                activity?.finish()
            }
        }
    }

    // 重新拍摄替换当前选中试卷
    fun onReplaceClick() {
        if (items.isEmpty()) {
            ToastUtils.show(context, "请添加试卷图片")
            return
        }

        // 检查是否选中了试卷
        val selectedPosition = adapter?.getSelectedPosition() ?: 0
        if (selectedPosition < 0) {
            ToastUtils.show(context, "请选择你需要替换的试卷")
            return
        }

        // Opens the camera with REQUEST_PHOTO, and onActivityResult then reprocesses the item
        // matched by the returned Uri.
        RecognitionCameraFragment.startRecognition(
            this, RecognitionCameraFragment.MODE_CROP, RecognitionCameraFragment.MODE_SCAN, REQUEST_PHOTO
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with no data are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return

        when (requestCode) {
            REQUEST_CROP -> {
                val croppedUri = UCrop.getOutput(data) ?: return

                // 查找裁剪的项目并重新处理
                val item = adapter?.findItemByUri(croppedUri) ?: return
                showLoadingDialog()
                viewModel.processItem(item)
            }

            REQUEST_PHOTO -> {
                // The camera must return a Uri under "photoUri". Any other type makes the cast
                // yield null, and the result is dropped.
                val originalUri = data.getParcelableExtra<Parcelable>("photoUri") as? Uri ?: return
                val item = adapter?.findItemByUri(originalUri) ?: return
                showLoadingDialog()
                viewModel.processItem(item)
            }

            REQUEST_IMAGE_LIST -> {
                val uriList = data.getParcelableArrayListExtra<Uri>("imageList") ?: emptyList()
                if (uriList.isNotEmpty()) {
                    // Only the Uris that the adapter accepted are processed, and nothing happens
                    // if there is no adapter.
                    val validUris = adapter?.addItems(uriList) ?: return
                    showLoadingDialog()
                    viewModel.processItems(validUris)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setStatusBar(requireActivity(),false)
        arguments?.let { bundle ->
            val imgList = bundle.getParcelableListCompat(IMAGE_PATH_LIST, Uri::class.java)
            imgList?.forEach {
                items.add(PaperItem(it))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending long-press so showOriginalPhoto can't run after the fragment is
        // destroyed.
        handler.removeCallbacks(longPressRunnable)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)
        // Exposes this fragment to the layout's `page` binding variable.
        binding.page = this
        binding.lifecycleOwner = this

        // 设置右侧按钮的触摸监听
        setupRightButtonTouch()

        // 配置RecyclerView
        binding.resultListView.apply {
            layoutManager = LinearLayoutManager(this@PaperRestoreFragment.context, LinearLayoutManager.HORIZONTAL, false)
            // The callbacks, in order: open the camera to add pages; show the tapped item's
            // display image; clear the preview and keep the save button enabled only while some
            // item has a result.
            adapter = PaperItemAdapter(
                items,
                { openCamera() },
                { item ->
                    // 只负责更新大图显示
                    Glide.with(binding.photo)
                        .load(item.showUri)
                        .into(binding.photo)
                },
                {
                    binding.photo.setImageDrawable(null)
                    binding.saveBtn.isEnabled = items.count { !it.resultUrl.isNullOrEmpty() } > 0
                },
            ).also { this@PaperRestoreFragment.adapter = it }

            // 添加分隔线
            addItemDecoration(IndexDividerItemDecoration(requireContext(), 0).apply {
                horizontalSpacing(QMUIDisplayHelper.dp2px(requireContext(), 10))
            })
        }

        // 监听处理结果
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            handleState(it)
        }

        // 启动自动处理
        showLoadingDialog()
        // The dialog shown just before this call is closed by handleState once a non-success state
        // arrives for the last item or the selected item.
        viewModel.loadItems(items)
    }

    override fun onBackPressed(fromBar: Boolean): Boolean {
        // The confirm callback is empty. Returning true consumes the back press here.
        DialogHelp.showConfirmDialog(requireActivity()) {
        }
        return true
    }

}
