package com.gallenia.saupointsofhomework.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [CorrectRecord::class, PaperRecord::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun correctRecordDao(): CorrectRecordDao

    abstract fun paperRecordDao(): PaperRecordDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "homework.db")
                .build().also { instance = it }
        }
    }
}
