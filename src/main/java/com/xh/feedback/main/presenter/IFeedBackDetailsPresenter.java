/*
 * Presenter contract that starts loading from an Intent and reports a resolved flag.
 */
package com.xh.feedback.main.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackDetailsPresenter extends IBasePresenter{
    void initData(Intent intent);

    void isResolvedFeedBack(int isResolved);
}
