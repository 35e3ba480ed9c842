/*
 * Creates a fresh multi executor stub on every call, with pool sizes derived from
 * ThreadPlugins.CPU_COUNT instead of fixed numbers.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object MultiExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // With CPU_COUNT 4, this keeps 6 core threads and allows up to 8; threads above the core
        // count end after 60 idle seconds.
        val pool = ThreadPoolExecutor(
            ThreadPlugins.CPU_COUNT + 2,
            ThreadPlugins.CPU_COUNT * 2,
            60L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_multi")
        )
        return ThreadExecutorStub(pool)
    }
}
