/*
 * Runs network work in coroutines with error handling per request. safeLaunch builds a
 * ScopeCallback from its DSL block and launches it. get unwraps an ApiResult so that a code other
 * than 200 becomes an exception, which safeLaunch routes to onError.
 */
package com.quararia.millionsboss.base

import com.quararia.millionsboss.ui.model.ApiResult
import com.vise.log.ViseLog

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Launches the callback's block in this scope. A failure is logged and handed to onError instead
 * of reaching the scope, so one failed request does not cancel its siblings; cancellation is not a
 * failure and skips onError. onFinally runs in every case.
 */
fun CoroutineScope.safeLaunch(init: ScopeCallback.() -> Unit): Job {
    // The handlers set in init are read only inside the launched coroutine.
    val callback = ScopeCallback().apply(init)
    return launch {
        try {
            // The block's own children (async) fail into this inner scope, not into the caller's.
            coroutineScope { callback.block(this) }
        } catch (e: CancellationException) {
            // Rethrowing lets cancellation propagate, so the job ends as cancelled rather than as
            // failed.
            throw e
        } catch (e: Throwable) {
            ViseLog.d(e)
            callback.onError(e)
        } finally {
            callback.onFinally()
        }
    }
}

/**
 * The data of a successful (code 200) response; any other code throws with the server message,
 * which ends the request in safeLaunch's onError.
 */
fun <T : Any> ApiResult<T>.get(): T {
    // check throws IllegalStateException carrying msg as its message.
    check(code == 200) { msg }
    return data
}
