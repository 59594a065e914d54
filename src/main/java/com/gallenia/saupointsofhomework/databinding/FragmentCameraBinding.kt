/*
 * Connects the camera screen's views to RecognitionCameraFragment and CameraViewModel. Setting
 * page routes each button to a page method. Setting viewModel subscribes the views to its LiveData
 * through observe, so the count, torch state, finish button and guide text follow the model. Both
 * setters act only at the moment of assignment.
 */
package com.gallenia.saupointsofhomework.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.gallenia.saupointsofhomework.R
import com.gallenia.saupointsofhomework.main.fragment.work.CameraViewModel
import com.gallenia.saupointsofhomework.main.fragment.work.RecognitionCameraFragment

class FragmentCameraBinding(root: View) : ViewDataBinding(root) {

    val preview: PreviewView = root.findViewById(R.id.preview)
    val thumbnail: ImageView = root.findViewById(R.id.thumbnail)
    val countText: TextView = root.findViewById(R.id.countText)
    val takePhotoBtn: View = root.findViewById(R.id.takePhotoBtn)
    val torchBtn: View = root.findViewById(R.id.torchBtn)
    val helpBtn: View = root.findViewById(R.id.helpBtn)
    val galleryBtn: View = root.findViewById(R.id.galleryBtn)
    val finishBtn: View = root.findViewById(R.id.finishBtn)
    val guideText: TextView = root.findViewById(R.id.guideText)

    var page: RecognitionCameraFragment? = null
        set(value) {
            field = value
            takePhotoBtn.setOnClickListener { value?.takePhoto(it) }
            torchBtn.setOnClickListener { value?.toggleTorch(it) }
            helpBtn.setOnClickListener { value?.showDialog() }
            galleryBtn.setOnClickListener { value?.requestStoragePermission() }
            finishBtn.setOnClickListener { value?.finishCapture() }
        }

    var viewModel: CameraViewModel? = null
        set(value) {
            field = value
            // With a null model there is nothing to observe, so the setter returns before
            // subscribing.
            value ?: return
            observe(value.imageCount) { countText.text = it.toString() }
            observe(value.torchOn) { torchBtn.isSelected = it }
            observe(value.hasCaptured) {
                // isInvisible keeps the finish button's space in the layout, so the bar doesn't
                // shift when hasCaptured changes, while the count uses isVisible and collapses.
                finishBtn.isInvisible = !it
                countText.isVisible = it
            }
            observe(value.guideShown) { guideText.isVisible = it }
        }
}
