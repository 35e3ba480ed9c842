/*
 * Returns the coroutine dispatcher of ThreadPlugins.fileExecutorStub rather than building any
 * executor here.
 */
package com.zalnerex.launcher.data.util.plugins

import kotlinx.coroutines.ExecutorCoroutineDispatcher

internal object FileDispatcherInit : () -> ExecutorCoroutineDispatcher {
    override fun invoke(): ExecutorCoroutineDispatcher {
        return ThreadPlugins.fileExecutorStub.coroutineDispatcher
    }
}
