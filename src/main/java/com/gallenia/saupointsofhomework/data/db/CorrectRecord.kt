package com.gallenia.saupointsofhomework.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CorrectRecord(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val imagePath: String,
    val total: Int,
    val rightCount: Int,
    val createTime: Long
)
