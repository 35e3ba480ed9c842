/*
 * Base Rx observer that registers its subscription through DisposablePlugins on subscribe and
 * removes it on completion or error; until then, clearing its container disposes it.
 */
package com.xh.feedback.plugins.rx

import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class MyObserver<T>(private val compositeDisposable: CompositeDisposable? = null) : Observer<T> {

    var disposable: Disposable? = null

    override fun onComplete() {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
        DisposablePlugins.add(d, compositeDisposable)
    }

    /**
     * Does nothing; subclasses override it to handle items.
     */
    override fun onNext(result: T & Any) {

    }

    override fun onError(e: Throwable) {
        DisposablePlugins.remove(disposable, compositeDisposable)
    }
}
