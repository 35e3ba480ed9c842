/*
 * Returns the coroutine dispatcher of ThreadPlugins.requestExecutorStub rather than building any
 * executor here.
 */
package com.zalnerex.launcher.data.util.plugins

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal object RequestDispatcherInit : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        return ThreadPlugins.requestExecutorStub.coroutineDispatcher
    }
}
