/*
 * Returns the coroutine dispatcher of ThreadPlugins.ioExecutorStub rather than building any
 * executor here.
 */
package com.zalnerex.launcher.data.util.plugins

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal object IoDispatcherInit : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        return ThreadPlugins.ioExecutorStub.coroutineDispatcher
    }
}
