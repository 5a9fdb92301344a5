/*
 * Holds a suspend request block plus error and finally callbacks, each a no-op by default.
 */
package com.quararia.millionsboss.base

import kotlinx.coroutines.CoroutineScope

class ScopeCallback(

    // 请求的具体代码块
    var block: suspend CoroutineScope.() -> Unit = {},

    // 出错的时候
    var onError: (Throwable) -> Unit = {},

    // 结束的时候
    var onFinally: () -> Unit = {}
)
