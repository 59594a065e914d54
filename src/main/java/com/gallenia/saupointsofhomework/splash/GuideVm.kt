/*
 * View model for the guide screen: holds a loading flag that starts false and an optional callback
 * that the screen sets from outside.
 */
package com.gallenia.saupointsofhomework.splash

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.gallenia.saupointsofhomework.base.MYBaseViewModel

class GuideVm(app: Application) : MYBaseViewModel(app) {

    private var viewModelAction: ViewModelAction? = null

    var loading = MutableLiveData<Boolean>(false)

    fun setViewModelAction(viewModelAction: ViewModelAction) {
        this.viewModelAction = viewModelAction
    }

    interface ViewModelAction
}
