/*
 * Holds the camera screen's state and runs a correction. The picked or captured image is read as
 * Base64 on the IO dispatcher, sent to the correction API and saved as a CorrectRecord, and then
 * the result is posted to correctResult. photoMode and pickMode come from the screen arguments
 * through setArguments. The other LiveData flags start at false or zero and are driven by the
 * screen. Any failure shows a toast with the exception message instead of posting a result.
 */
package com.gallenia.saupointsofhomework.main.fragment.work

import android.app.Application
import android.net.Uri
import android.os.Bundle
import androidx.camera.core.ImageCapture
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gallenia.saupointsofhomework.base.MYBaseViewModel
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.db.CorrectRecord
import com.gallenia.saupointsofhomework.data.model.CorrectResult
import com.gallenia.saupointsofhomework.data.net.ApiService
import com.gallenia.saupointsofhomework.data.net.ImageBody
import com.gallenia.saupointsofhomework.utils.uriToBase64
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import toast.ToastUtils

class CameraViewModel(app: Application) : MYBaseViewModel(app), KoinComponent {

    data class CorrectData(val url: Uri, val result: List<CorrectResult>?)

    private val apiService: ApiService by inject()
    private val database: AppDatabase by inject()

    val photoMode = MutableLiveData<Int>()

    var pickMode = 0

    val hasCaptured = MutableLiveData(false)
    val imageCount = MutableLiveData(0)
    val torchOn = MutableLiveData(false)
    val guideShown = MutableLiveData(false)
    val correctResult = MutableLiveData<CorrectData>()

    /**
     * A missing key reads as 0, so a bundle without mode or type leaves that value at 0.
     */
    override fun setArguments(bundle: Bundle) {
        photoMode.value = bundle.getInt("mode")
        pickMode = bundle.getInt("type")
    }

    fun createOutputOptions(): ImageCapture.OutputFileOptions {
        // Each capture gets a new file, named by the current time in milliseconds, under the app's
        // external photo folder.
        val file = File(getApp().getExternalFilesDir("photo"), "${System.currentTimeMillis()}.jpg")
        return ImageCapture.OutputFileOptions.Builder(file).build()
    }

    fun submitImage(uri: Uri) {
        viewModelScope.launch {
            try {
                // A null from uriToBase64, meaning no stream could be opened, is thrown through
                // error into the catch block below.
                val image = withContext(Dispatchers.IO) { uri.uriToBase64() } ?: error("读取图片失败")
                val response = apiService.correct(ImageBody(image))
                // Any code other than 0 is a failure; the server message is shown, or a default
                // when that message is null.
                if (response.code != 0) error(response.msg ?: "批改失败")
                val results = response.data.orEmpty()
                // The record is saved before the result is posted: 4 results with 3 right store
                // total 4 and rightCount 3, and a null data list stores 0 and 0.
                database.correctRecordDao().insert(CorrectRecord(
                    imagePath = uri.toString(), total = results.size,
                    rightCount = results.count { it.isRight }, createTime = System.currentTimeMillis()
                ))
                // response.data is posted as it is, so result can be null even though the record
                // counted an empty list.
                correctResult.postValue(CorrectData(uri, response.data))
            } catch (e: Exception) {
                // Cancellation is rethrown so that clearing the view model stops the coroutine
                // instead of showing a toast.
                if (e is CancellationException) throw e
                ToastUtils.show(getApp(), e.message ?: "批改失败")
            }
        }
    }
}
