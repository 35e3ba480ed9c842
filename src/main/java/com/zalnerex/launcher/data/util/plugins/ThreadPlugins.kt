/*
 * Holds the process-wide thread pools, their coroutine dispatchers and a main-thread Handler.
 * Every field is lazy, so a pool exists only after its first use. The two static helpers are how
 * Java code posts to the main thread or to the file pool.
 */
package com.zalnerex.launcher.data.util.plugins

import android.os.Handler
import android.os.Looper
import com.xh.feedback.plugins.ThreadExecutorStub
import kotlinx.coroutines.ExecutorCoroutineDispatcher

/**
 * Shared executors and dispatchers. Each one is built on first use through its *Init object.
 */
object ThreadPlugins {

    /**
     * Read once, when the object is first touched.
     */
    val CPU_COUNT = Runtime.getRuntime().availableProcessors()

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private val uiHandler by lazy { Handler(Looper.getMainLooper()) }

    val controlExecutorStub: ThreadExecutorStub by lazy { ControlExecutorStubInit() }
    val fileExecutorStub: ThreadExecutorStub by lazy { FileExecutorStubInit() }
    val firewallExecutorStub: ThreadExecutorStub by lazy { FirewallExecutorStubInit() }
    val installExecutorStub: ThreadExecutorStub by lazy { InstallExecutorStubInit() }
    val ioExecutorStub: ThreadExecutorStub by lazy { IoExecutorStubInit() }
    val multiExecutorStub: ThreadExecutorStub by lazy { MultiExecutorStubInit() }
    val requestExecutorStub: ThreadExecutorStub by lazy { RequestExecutorStubInit() }

    val fileDispatcher: ExecutorCoroutineDispatcher by lazy { FileDispatcherInit() }
    val ioDispatcher: ExecutorCoroutineDispatcher by lazy { IoDispatcherInit() }
    val multiDispatcher: ExecutorCoroutineDispatcher by lazy { MultiDispatcherInit() }
    val requestDispatcher: ExecutorCoroutineDispatcher by lazy { RequestDispatcherInit() }

    /**
     * Posts to the main looper after delay milliseconds (0 posts at once).
     */
    @JvmStatic
    fun runInUIThread(runnable: Runnable, delay: Long) {
        uiHandler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun runInFileThread(runnable: Runnable) {
        // The first call builds the file pool through fileExecutorStub's lazy.
        fileExecutorStub.execute(runnable)
    }
}
