/*
 * Keeps Rx disposables in a caller's CompositeDisposable or, when none is passed, in one shared
 * container that clear() disposes all at once.
 */
package com.xh.feedback.plugins.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

object DisposablePlugins {

    private val canClearDisposable = CompositeDisposable()

    @JvmStatic
    fun add(d: Disposable?, compositeDisposable: CompositeDisposable? = null) {
        if (d == null) return
        // Any non-null container returns a Boolean here, so the shared set is used only when none
        // was passed.
        if (compositeDisposable?.add(d) != null)
            return
        add(d)
    }

    @JvmStatic
    fun remove(d: Disposable?, compositeDisposable: CompositeDisposable? = null) {
        if (d == null) return
        if (compositeDisposable?.remove(d) != null)
            return
        remove(d)
    }

    private fun add(d: Disposable) {
        canClearDisposable.add(d)
    }

    private fun remove(d: Disposable) {
        canClearDisposable.remove(d)
    }

    @JvmStatic
    fun clear() {
        canClearDisposable.clear()
    }
}
