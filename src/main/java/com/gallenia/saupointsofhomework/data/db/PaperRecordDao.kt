package com.gallenia.saupointsofhomework.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface PaperRecordDao {

    @Insert
    suspend fun insert(records: List<PaperRecord>)

    @Query("SELECT * FROM PaperRecord ORDER BY id DESC")
    fun all(): LiveData<List<PaperRecord>>
}
