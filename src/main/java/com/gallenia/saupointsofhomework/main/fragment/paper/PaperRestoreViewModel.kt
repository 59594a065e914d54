/*
 * Sends paper images one by one to the restore endpoint and reports each step through
 * stateLiveData. For each item it posts SuccessState and reads the image as Base64 off the main
 * thread. It then calls restore, writes the decoded reply to a temp PNG under the app's
 * paperRestore folder, and posts IdleState then ProcessedState, or ErrorState on any failure. A
 * batch runs its items in order in one coroutine, and a failed item doesn't stop the rest.
 */
package com.gallenia.saupointsofhomework.main.fragment.paper

import android.app.Application
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.gallenia.saupointsofhomework.base.MYBaseViewModel
import com.gallenia.saupointsofhomework.data.model.PaperItem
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

class PaperRestoreViewModel(app: Application) : MYBaseViewModel(app), KoinComponent {

    private val apiService: ApiService by inject()

    val stateLiveData = MutableLiveData<PaperState>()

    fun loadItems(items: List<PaperItem>) = processItems(items)

    fun processItems(items: List<PaperItem>) {
        // Copying means later changes to the caller's list don't alter a running batch.
        val batch = items.toList()
        // Dispatchers.Main (not immediate) lets the page start before the first state.
        viewModelScope.launch(Dispatchers.Main) {
            // Only the final item is flagged isLast, and batch items are never isCurrent.
            batch.forEachIndexed { index, item -> process(item, index == batch.lastIndex, false) }
        }
    }

    fun processItem(item: PaperItem) {
        // A single reprocessed item is marked current and never last.
        viewModelScope.launch(Dispatchers.Main) { process(item, isLast = false, isCurrent = true) }
    }

    private suspend fun process(item: PaperItem, isLast: Boolean, isCurrent: Boolean) {
        // Setting value directly needs the main thread, which the Main dispatcher provides.
        stateLiveData.value = PaperState.SuccessState(item)
        try {
            val image = withContext(Dispatchers.IO) { item.originUri.uriToBase64() } ?: error("无法读取图片")
            val response = apiService.restore(ImageBody(image))
            // Data counts only with code 0; otherwise msg, or a default text, becomes the error.
            val data = response.data?.takeIf { response.code == 0 } ?: error(response.msg ?: "处理失败")
            val file = withContext(Dispatchers.IO) {
                File.createTempFile("paper", ".png", getApp().getExternalFilesDir("paperRestore")).apply { writeBytes(Base64.decode(data, Base64.DEFAULT)) }
            }
            // Idle first: the page redraws in handleProcessedState without its loading mark.
            stateLiveData.value = PaperState.IdleState(item)
            stateLiveData.value = PaperState.ProcessedState(item, file, isLast, isCurrent)
        } catch (e: CancellationException) {
            // Rethrown so cancelling viewModelScope stops the work instead of posting an error.
            throw e
        } catch (e: Exception) {
            stateLiveData.value = PaperState.ErrorState(item, e.message ?: "处理失败")
        }
    }
}
