package com.gallenia.saupointsofhomework.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface CorrectRecordDao {

    @Insert
    suspend fun insert(record: CorrectRecord)

    @Query("SELECT * FROM CorrectRecord ORDER BY id DESC")
    fun all(): LiveData<List<CorrectRecord>>
}
