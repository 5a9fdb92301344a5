/*
 * Suspends a coroutine on a Retrofit call until it finishes. It enqueues the call asynchronously
 * and resumes from its callback with the body or an exception.
 */
package com.quararia.millionsboss.utils

import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Call<T>.await(): T {
    return suspendCancellableCoroutine { cancellableContinuation ->

        cancellableContinuation.invokeOnCancellation {
            it?.printStackTrace()
            // Cancelling the coroutine also cancels the network request.
            this.cancel()
        }

        this.enqueue(object : Callback<T> {
            override fun onFailure(call: Call<T>, t: Throwable) {
                cancellableContinuation.resumeWithException(t)
            }

            override fun onResponse(call: Call<T>, response: Response<T>) {

                response.run {
                    if (isSuccessful) {
                        val body = body()
                        if (body != null) {
                            cancellableContinuation.resume(body)
                        } else {
                            // A successful response with no body, such as a 204, fails instead of
                            // returning null.
                            cancellableContinuation.resumeWithException(NullPointerException("Response body is null"))
                        }
                    } else {
                        // Non-2xx responses throw a Throwable whose message is the response's
                        // toString.
                        cancellableContinuation.resumeWithException(Throwable(toString()))
                    }
                }

            }
        })
    }
}
