package com.gallenia.saupointsofhomework.data.model

/** one graded answer: whether it is right and the box (image pixels) it marks */
data class CorrectResult(val isRight: Boolean, val left: Int, val top: Int, val right: Int, val bottom: Int) : java.io.Serializable
