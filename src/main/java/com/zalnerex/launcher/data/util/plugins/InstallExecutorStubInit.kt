/*
 * Creates a fresh install executor stub each time it is invoked, backed by its own single-thread
 * ThreadPoolExecutor.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object InstallExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // With core and maximum size both 1, install tasks run one after another; later
        // submissions wait in the unbounded queue.
        val pool = ThreadPoolExecutor(
            1, 1,
            3L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_install")
        )
        return ThreadExecutorStub(pool)
    }
}
