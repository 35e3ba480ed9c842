/*
 * Creates a fresh firewall executor stub each time it is invoked, backed by its own single-thread
 * ThreadPoolExecutor.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object FirewallExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // With one thread at most and an unbounded FIFO queue, firewall tasks never overlap and
        // finish in the order they were submitted.
        val pool = ThreadPoolExecutor(
            1, 1,
            3L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_firewall")
        )
        return ThreadExecutorStub(pool)
    }
}
