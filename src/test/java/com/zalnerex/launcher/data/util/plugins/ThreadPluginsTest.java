/*
 * Checks ThreadPlugins. File tasks run one after another on a single background thread, UI tasks
 * run on the main looper after their delay, and each executor stub and coroutine dispatcher runs
 * on threads named with its own pool prefix. Thread names are compared with their trailing
 * "-number" removed, so a check holds whichever thread of a pool runs the task.
 */
package com.zalnerex.launcher.data.util.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.xh.common.util.CustomToastUtil;
import com.xh.feedback.plugins.ThreadExecutorStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

@RunWith(RobolectricTestRunner.class)
public class ThreadPluginsTest {

    @Test
    public void fileTasksRunInOrderOffTheMainThreadAndUiTasksAfterTheirDelay() throws Exception {
        List<String> ran = new CopyOnWriteArrayList<>();
        // The latch lets the test block until all three tasks have run, with a five-second cap so
        // that a stuck pool fails instead of hanging.
        CountDownLatch done = new CountDownLatch(3);
        for (int i = 1; i <= 3; i++) {
            int n = i;
            ThreadPlugins.runInFileThread(() -> {
                ran.add(n + " " + Thread.currentThread().getName());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // Entries look like "1 launcher_file-N"; substring(2) drops the single-digit number and
        // its space, leaving the thread name.
        String thread = ran.get(0).substring(2);
        assertTrue(thread, thread.startsWith("launcher_file-"));
        // The same thread for all three tasks and the order 1, 2, 3 show that file tasks run
        // serially, in the order they were submitted.
        assertEquals(List.of("1 " + thread, "2 " + thread, "3 " + thread), ran);

        ran.clear();
        ThreadPlugins.runInUIThread(() -> ran.add(Thread.currentThread() == Looper.getMainLooper().getThread() ? "main" : "other"), 500);
        // Robolectric's paused main looper runs only what is due: at 499 ms of the 500 ms delay
        // nothing has run, and the next millisecond runs the task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("main"), ran);

        // A file task may show the app's first toast: it is made and shown on the main thread.
        Field toast = CustomToastUtil.class.getDeclaredField("toast");
        toast.setAccessible(true);
        // The static toast is set to null, so the call below takes the path that creates a toast
        // instead of reusing one left by an earlier test.
        toast.set(null, null);
        CompletableFuture<Void> shown = CompletableFuture.runAsync(() -> CustomToastUtil.showSafeToast("日志上传失败"),
                ThreadPlugins.INSTANCE.getFileExecutorStub()::execute);
        shown.get(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("日志上传失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachExecutorAndDispatcherRunsOnItsOwnPool() throws Exception {
        assertEquals("launcher_control", poolOf(ThreadPlugins.INSTANCE.getControlExecutorStub()));
        assertEquals("launcher_firewall", poolOf(ThreadPlugins.INSTANCE.getFirewallExecutorStub()));
        assertEquals("launcher_install", poolOf(ThreadPlugins.INSTANCE.getInstallExecutorStub()));
        assertEquals("launcher_multi", poolOf(ThreadPlugins.INSTANCE.getMultiExecutorStub()));
        assertEquals("launcher_file", poolOf(ThreadPlugins.INSTANCE.getFileDispatcher()));
        assertEquals("launcher_io", poolOf(ThreadPlugins.INSTANCE.getIoDispatcher()));
        // The multi executor stub and the multi dispatcher report the same pool name.
        assertEquals("launcher_multi", poolOf(ThreadPlugins.INSTANCE.getMultiDispatcher()));
        assertEquals("launcher_request", poolOf(ThreadPlugins.INSTANCE.getRequestDispatcher()));
    }

    private static String poolOf(ThreadExecutorStub executor) throws Exception {
        CompletableFuture<String> name = new CompletableFuture<>();
        executor.execute(() -> name.complete(Thread.currentThread().getName()));
        return name.get(5, TimeUnit.SECONDS).replaceAll("-\\d+$", "");
    }

    private static String poolOf(ExecutorCoroutineDispatcher dispatcher) throws Exception {
        // runBlocking runs the lambda on the dispatcher and returns its value, so the name read is
        // that of one of the dispatcher's threads.
        String name = BuildersKt.runBlocking(dispatcher, (scope, continuation) -> Thread.currentThread().getName());
        return name.replaceAll("-\\d+$", "");
    }
}
