/*
 * Lets one ThreadPoolExecutor serve both plain Runnables and coroutines, so work from either
 * shares the pool's threads and limits.
 */
package com.xh.feedback.plugins

import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.ThreadPoolExecutor

/**
 * Wraps one thread pool; its coroutine dispatcher runs on the same pool and is made on first use.
 */
class ThreadExecutorStub(private val pool: ThreadPoolExecutor) {

    /**
     * by lazy is synchronized, so concurrent first reads get the same dispatcher.
     */
    val coroutineDispatcher: ExecutorCoroutineDispatcher by lazy { pool.asCoroutineDispatcher() }

    fun execute(runnable: Runnable) {
        pool.execute(runnable)
    }
}
