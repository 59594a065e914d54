/*
 * Holds the correction results, the selected index and an expanded flag as LiveData for views to
 * observe. setResults and selectItem use setValue, so they must run on the main thread.
 */
package com.gallenia.saupointsofhomework.main.fragment.result

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.gallenia.saupointsofhomework.base.MYBaseViewModel
import com.gallenia.saupointsofhomework.data.model.CorrectResult

class ResultViewModel(app: Application) : MYBaseViewModel(app) {

    private val resultLiveData = MutableLiveData<List<CorrectResult>>()
    private val expanded = MutableLiveData(false)

    val selectedIndex = MutableLiveData<Int>()

    fun setResults(list: List<CorrectResult>) {
        resultLiveData.value = list
    }

    fun resultData(): LiveData<List<CorrectResult>> = resultLiveData

    fun refreshResults() {
        // Reassigning the current list notifies observers again, so views redraw without a new
        // list being supplied.
        resultLiveData.value = resultLiveData.value
    }

    fun selectItem(index: Int) {
        selectedIndex.value = index
    }

    fun expandState(): MutableLiveData<Boolean> = expanded
}
