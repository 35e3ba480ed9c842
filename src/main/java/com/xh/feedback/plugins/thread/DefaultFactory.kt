/*
 * Supplies named threads to a pool so that thread dumps show which pool each thread belongs to.
 */
package com.xh.feedback.plugins.thread

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Names each thread after its pool and a running number, e.g. "launcher_file-1".
 */
class DefaultFactory(private val name: String) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(r: Runnable): Thread {
        // incrementAndGet starts the numbers at 1 and gives concurrent calls distinct numbers.
        return Thread(r, "$name-${count.incrementAndGet()}")
    }
}
