/*
 * One graded item: whether it is right and its box edges; Serializable so it can travel in a
 * Bundle.
 */
package com.gallenia.saupointsofhomework.data.model

data class CorrectResult(val isRight: Boolean, val left: Int, val top: Int, val right: Int, val bottom: Int) : java.io.Serializable
