package com.gallenia.saupointsofhomework.data.net

import com.gallenia.saupointsofhomework.data.model.CorrectResult
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("correct")
    suspend fun correct(@Body body: ImageBody): ApiResponse<List<CorrectResult>>

    /** data is the Base64 PNG of the restored page */
    @POST("restore")
    suspend fun restore(@Body body: ImageBody): ApiResponse<String>
}

/** image: Base64 (NO_WRAP) of the uploaded file */
data class ImageBody(val image: String)

/** code 0 = ok, else msg is the error message */
data class ApiResponse<T>(val code: Int, val msg: String?, val data: T?)
