/*
 * Writes a batch of papers to the history table on the IO dispatcher, all with one category and
 * one shared timestamp, so a batch sorts together.
 */
package com.gallenia.saupointsofhomework.main.fragment

import com.gallenia.saupointsofhomework.data.db.AppDatabase
import com.gallenia.saupointsofhomework.data.db.PaperRecord
import com.gallenia.saupointsofhomework.data.model.PaperItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

object PaperSaver : KoinComponent {

    suspend fun save(items: List<PaperItem>, category: Int) = withContext(Dispatchers.IO) {
        val time = System.currentTimeMillis()
        get<AppDatabase>().paperRecordDao().insert(items.map {
            // Items still without a result are stored with an empty resultPath.
            PaperRecord(category = category, originPath = it.originUri.toString(), resultPath = it.resultUrl.orEmpty(), createTime = time)
        })
    }
}
