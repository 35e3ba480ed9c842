/*
 * Presenter contract for a host screen that supplies its Fragment list and handles quitting and
 * back-press exit.
 */
package com.xh.feedback.main.presenter;

import androidx.fragment.app.Fragment;

import com.xh.xhcore.common.base.IBasePresenter;

import java.util.List;

public interface IMainPresenter extends IBasePresenter{
    void quitApp();

    void doublePressedClickExist();

    List<Fragment> getMainFragment();
}
