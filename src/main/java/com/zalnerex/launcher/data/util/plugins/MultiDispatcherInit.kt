/*
 * Returns the coroutine dispatcher of ThreadPlugins.multiExecutorStub rather than building any
 * executor here.
 */
package com.zalnerex.launcher.data.util.plugins

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal object MultiDispatcherInit : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        return ThreadPlugins.multiExecutorStub.coroutineDispatcher
    }
}
