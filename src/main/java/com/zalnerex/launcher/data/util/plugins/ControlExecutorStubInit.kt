/*
 * Creates a fresh control executor stub on every call; as an object typed () ->
 * ThreadExecutorStub, it can be passed wherever such a factory function is expected.
 */
package com.zalnerex.launcher.data.util.plugins

import com.xh.feedback.plugins.ThreadExecutorStub
import com.xh.feedback.plugins.thread.DefaultFactory
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal object ControlExecutorStubInit : () -> ThreadExecutorStub {
    override fun invoke(): ThreadExecutorStub {
        // Core and maximum size are both 1 with a FIFO queue, so control tasks run one at a time
        // in submission order.
        val pool = ThreadPoolExecutor(
            1, 1,
            3L, TimeUnit.SECONDS,
            LinkedBlockingQueue<Runnable>(),
            DefaultFactory("launcher_control")
        )
        return ThreadExecutorStub(pool)
    }
}
