/*
 * Creates a fresh file executor stub on every call, wrapping a ThreadPoolExecutor with core size 1
 * and maximum size 2.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object FileExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // The LinkedBlockingQueue has no capacity bound, so tasks wait there instead of being
        // rejected for lack of space.
        val pool = ThreadPoolExecutor(
            1, 2,
            3L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_file")
        )
        return ThreadExecutorStub(pool)
    }
}
