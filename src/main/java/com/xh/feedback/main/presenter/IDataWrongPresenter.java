/*
 * Presenter contract that hands data from an Intent to its view.
 */
package com.xh.feedback.main.presenter;

import android.content.Intent;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IDataWrongPresenter extends IBasePresenter {
    void initData(Intent data);
}
