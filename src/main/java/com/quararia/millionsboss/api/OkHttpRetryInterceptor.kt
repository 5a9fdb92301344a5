/*
 * Retries failed HTTP calls inside an OkHttp chain: Builder collects a count and a pause, build
 * creates the interceptor, and intercept loops over chain.proceed until a response comes back or
 * the count is used up.
 */
package com.quararia.millionsboss.api

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Repeats a request that failed with an I/O error up to retryCount more times, waiting
 * retryInterval ms before each new attempt; the last failure is thrown.
 */
class OkHttpRetryInterceptor private constructor(
    private val retryCount: Int,
    private val retryInterval: Long
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With retryCount 2 a request is tried at most three times. Attempts with retries at 0 and
        // 1 fail and loop; the failure at retries 2 is thrown.
        var retries = 0
        while (true) {
            try {
                return chain.proceed(request)
            } catch (e: IOException) {
                // Only IOException is retried, and any other exception ends the call at once. A
                // retryCount of 0 or less throws on the first failure.
                if (retries >= retryCount) throw e
            }
            retries++
            Thread.sleep(retryInterval)
        }
    }

    class Builder {
        private var retryCount = 0
        private var retryInterval = 0L

        fun buildRetryCount(count: Int) = apply { retryCount = count }

        fun buildRetryInterval(millis: Long) = apply { retryInterval = millis }

        fun build() = OkHttpRetryInterceptor(retryCount, retryInterval)
    }
}
