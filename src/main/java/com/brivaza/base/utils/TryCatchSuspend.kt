package com.brivaza.base.utils

/**
 * 异常捕获
 * @param block 需要执行的代码块
 * @param onError 异常处理，默认打印异常并返回 null
 * @return T?
 */
suspend inline fun <T> tryCatchSuspend(
    crossinline block: suspend () -> T,
    noinline onError: ((Throwable) -> T?)? = TryCatchSuspendErrorHandler
): T? {
    // If onError is null, a failure returns null without logging. Throwable is caught, so Errors
    // are swallowed too.
    return try {
        block.invoke()
    } catch (e: Throwable) {
        onError?.invoke(e)
    }
}
