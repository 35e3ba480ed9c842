package com.zaze.utils;

/**
 * Stand-in for com.zaze.utils.ZCallback, written from its caller (UploadHelper): preNext may turn the
 * raw value before onNext gets it (by default unchanged); onCompleted and onError do nothing unless
 * overridden.
 */
public abstract class ZCallback<T> {
    public T preNext(T t) {
        return t;
    }

    public abstract void onNext(T t);

    public void onCompleted() {
    }

    public void onError(int code, String msg) {
    }
}
