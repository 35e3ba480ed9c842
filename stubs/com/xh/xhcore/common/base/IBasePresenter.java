package com.xh.xhcore.common.base;

/**
 * Stand-in for the platform library's IBasePresenter, written from its callers in this repository:
 * the presenter interfaces extend it and name no member of it.
 */
public interface IBasePresenter {
}
