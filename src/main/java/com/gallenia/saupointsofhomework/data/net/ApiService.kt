/*
 * Both calls post one image as a string in ImageBody and get back an ApiResponse envelope;
 * PaperRestoreViewModel accepts data only when code is 0.
 */
package com.gallenia.saupointsofhomework.data.net

import com.gallenia.saupointsofhomework.data.model.CorrectResult
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("correct")
    suspend fun correct(@Body body: ImageBody): ApiResponse<List<CorrectResult>>

    @POST("restore")
    suspend fun restore(@Body body: ImageBody): ApiResponse<String>
}

data class ImageBody(val image: String)

data class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)
