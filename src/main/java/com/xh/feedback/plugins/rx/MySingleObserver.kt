/*
 * For Single sources, onSubscribe stores and registers the disposable, and whichever of onSuccess
 * or onError fires removes it again.
 */
package com.xh.feedback.plugins.rx

import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class MySingleObserver<T>(private val compositeDisposable: CompositeDisposable? = null) : SingleObserver<T> {

    var disposable: Disposable? = null

    /**
     * Overrides that skip super leave the disposable in its container.
     */
    override fun onSuccess(result: T & Any) {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        DisposablePlugins.add(d, compositeDisposable)
    }

    override fun onError(e: Throwable) {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }
}
