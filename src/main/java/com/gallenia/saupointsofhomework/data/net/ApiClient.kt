/*
 * Builds the Retrofit service with Gson conversion. Each call builds a new instance, taking the
 * base URL from the homework.api system property or a local default.
 */
package com.gallenia.saupointsofhomework.data.net

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {

    fun getApiService(): ApiService = Retrofit.Builder()
        .baseUrl(System.getProperty("homework.api", "http://127.0.0.1:18080/"))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(ApiService::class.java)
}
