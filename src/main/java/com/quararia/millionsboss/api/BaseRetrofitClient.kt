/*
 * Builds the OkHttp client behind Retrofit services. A subclass first adds its own settings
 * through handleBuilder. Logging, a retry interceptor and a 12-second connect timeout are then
 * added on top. getService wraps that client in a Gson-backed Retrofit instance for a given base
 * URL.
 */
package com.quararia.millionsboss.api

import java.util.concurrent.TimeUnit

import android.util.Log

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseRetrofitClient {

    /**
     * Called first on a fresh builder, so interceptors added here run before the logging and retry
     * ones.
     */
    protected abstract fun handleBuilder(builder: OkHttpClient.Builder)

    /**
     * Inline and reified so that T::class.java is known at the call site, which is also why client
     * must stay public.
     */
    inline fun <reified T> getService(baseUrl: String): T {
        return Retrofit.Builder()
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(baseUrl)
            .build().create(T::class.java)
    }

    /**
     * A getter with no backing field. Every read calls handleBuilder again and returns a new
     * OkHttpClient, so callers that need a single instance must keep the value.
     */
    val client: OkHttpClient
        get() {
            val builder = OkHttpClient.Builder()

            handleBuilder(builder)

            val httpLoggingInterceptor =
                HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.i("ws", message) })
            // BODY logs full headers and bodies of requests and responses, so it is used only when
            // the "ws" tag is enabled at DEBUG level.
            httpLoggingInterceptor.level =
                if (Log.isLoggable("ws", Log.DEBUG)) HttpLoggingInterceptor.Level.BODY
                else HttpLoggingInterceptor.Level.NONE
            // Read and write timeouts keep OkHttp's defaults; only the connect timeout is set.
            return builder.addInterceptor(httpLoggingInterceptor)
                .addInterceptor(
                    OkHttpRetryInterceptor.Builder()
                        .buildRetryCount(2)
                        .buildRetryInterval(1000)
                        .build()
                )
                .connectTimeout(TIME_OUT.toLong(), TimeUnit.SECONDS) // connect timeout
                .build()
        }


    companion object {
        private const val TIME_OUT = 12
    }
}
