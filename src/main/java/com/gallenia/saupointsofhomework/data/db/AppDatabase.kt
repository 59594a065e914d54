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
        private var instance: AppDatabase? = null

        @Synchronized
        fun getDatabase(context: Context): AppDatabase = instance
            ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "homework.db").build().also { instance = it }
    }
}
