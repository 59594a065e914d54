/*
 * Resolves AppDatabase from Koin once, when constructed, and exposes the correction record query
 * for the record list to observe.
 */
package com.gallenia.saupointsofhomework.main.record.vm

import android.app.Application
import com.gallenia.saupointsofhomework.base.MYBaseViewModel
import com.gallenia.saupointsofhomework.data.db.AppDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class RecordViewModel(app: Application) : MYBaseViewModel(app), KoinComponent {

    val records = get<AppDatabase>().correctRecordDao().all()
}
