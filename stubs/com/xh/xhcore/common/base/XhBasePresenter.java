package com.xh.xhcore.common.base;

/**
 * Stand-in for the platform library's XhBasePresenter, written from its callers in this repository.
 * mView is the attached view, null before attachView and after detachView (the presenters check it).
 */
public class XhBasePresenter<V> implements IBasePresenter {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
