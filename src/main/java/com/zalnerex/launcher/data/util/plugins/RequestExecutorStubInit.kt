/*
 * Creates a fresh request executor stub on every call, with pool sizes derived from
 * ThreadPlugins.CPU_COUNT.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object RequestExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // With CPU_COUNT 4, this keeps 4 core threads and allows up to 8; threads above core end
        // after 30 idle seconds, and the queue is unbounded.
        val pool = ThreadPoolExecutor(
            ThreadPlugins.CPU_COUNT,
            ThreadPlugins.CPU_COUNT * 2,
            30L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_request")
        )
        return ThreadExecutorStub(pool)
    }
}
