package com.gallenia.saupointsofhomework.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class PaperRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val category: Int,
    val originPath: String,
    val resultPath: String,
    val createTime: Long
)
