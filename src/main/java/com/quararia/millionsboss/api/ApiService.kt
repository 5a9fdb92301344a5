package com.quararia.millionsboss.api

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Built once, on first use, from the login client and its interceptors.
 */
val apiservice: ApiService by lazy {
    Retrofit.Builder()
        .client(RetrofitClientLogin.client)
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(System.getProperty("millionsboss.api") ?: "https://api.app-backend.example/")
        .build()
        .create(ApiService::class.java)
}
const val isTest = false
