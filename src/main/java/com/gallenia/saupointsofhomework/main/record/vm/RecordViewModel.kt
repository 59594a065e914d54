package com.gallenia.saupointsofhomework.main.record.vm

import android.app.Application
import androidx.lifecycle.LiveData
import com.gallenia.saupointsofhomework.base.MYBaseViewModel
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.db.CorrectRecord
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class RecordViewModel(app: Application) : MYBaseViewModel(app), KoinComponent {

    private val database: AppDatabase by inject()

    /** newest first */
    val records: LiveData<List<CorrectRecord>> = database.correctRecordDao().all()
}
