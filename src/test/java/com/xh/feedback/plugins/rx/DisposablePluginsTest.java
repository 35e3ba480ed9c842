/*
 * Checks that MyObserver and MySingleObserver keep their subscription's Disposable in the
 * CompositeDisposable they are given and take it out when the stream ends. It also checks that,
 * with no group, DisposablePlugins.clear ends whatever is still subscribed.
 */
package com.xh.feedback.plugins.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.SingleSubject;

public class DisposablePluginsTest {

    @Test
    public void observersHoldTheirSubscriptionInTheGivenGroupUntilTheyEnd() {
        CompositeDisposable group = new CompositeDisposable();
        PublishSubject<String> completes = PublishSubject.create();
        PublishSubject<String> fails = PublishSubject.create();
        SingleSubject<String> succeeds = SingleSubject.create();
        SingleSubject<String> failsOnce = SingleSubject.create();
        completes.subscribe(new MyObserver<>(group));
        fails.subscribe(new MyObserver<>(group));
        succeeds.subscribe(new MySingleObserver<String>(group) { });
        failsOnce.subscribe(new MySingleObserver<String>(group) { });
        // One Disposable per subscription: two Observables and two Singles make 4.
        assertEquals(4, group.size());

        completes.onComplete();
        fails.onError(new Exception());
        succeeds.onSuccess("ok");
        failsOnce.onError(new Exception());
        // Completion, error and success each remove their Disposable, leaving 0.
        assertEquals(0, group.size());
    }

    @Test
    public void withoutAGroupClearEndsTheSubscriptionsStillRunning() {
        PublishSubject<String> running = PublishSubject.create();
        SingleSubject<String> waiting = SingleSubject.create();
        running.subscribe(new MyObserver<>(null));
        waiting.subscribe(new MySingleObserver<String>(null) { });
        assertTrue(running.hasObservers() && waiting.hasObservers());

        // With a null group the subscriptions are still ended by clear, after which neither
        // subject has observers.
        DisposablePlugins.clear();
        assertFalse(running.hasObservers());
        assertFalse(waiting.hasObservers());
    }
}
