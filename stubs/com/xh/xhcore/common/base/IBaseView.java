package com.xh.xhcore.common.base;

/**
 * Stand-in for the platform library's IBaseView, written from its callers in this repository (the
 * presenters call these on mView; the view interfaces of main/ui extend it).
 */
public interface IBaseView {
    void showToast(String msg);

    void showProgress();

    void showProgress(String msg);

    void hideProgress();

    /** The presenters pass code, message, detail and the server's error body, in that order. */
    void requestFailed(String... contents);
}
