package com.gallenia.saupointsofhomework.data.db

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase

@Entity
data class CorrectRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val imagePath: String,
    val total: Int,
    val rightCount: Int,
    val createTime: Long
)

@Dao
interface CorrectRecordDao {

    @Insert
    suspend fun insert(record: CorrectRecord)

    @Query("SELECT * FROM CorrectRecord ORDER BY id DESC")
    fun all(): LiveData<List<CorrectRecord>>
}

@Entity
data class PaperRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val category: Int,
    val originPath: String,
    val resultPath: String,
    val createTime: Long
)

@Dao
interface PaperRecordDao {

    @Insert
    suspend fun insert(records: List<PaperRecord>)

    @Query("SELECT * FROM PaperRecord ORDER BY id DESC")
    fun all(): LiveData<List<PaperRecord>>
}

@Database(entities = [CorrectRecord::class, PaperRecord::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun correctRecordDao(): CorrectRecordDao

    abstract fun paperRecordDao(): PaperRecordDao

    companion object {
        private var instance: AppDatabase? = null

        /**
         * Synchronized so two first calls can't both build a database; using the application
         * context keeps no activity alive.
         */
        @Synchronized
        fun getDatabase(context: Context): AppDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "homework.db").build().also { instance = it }
    }
}
