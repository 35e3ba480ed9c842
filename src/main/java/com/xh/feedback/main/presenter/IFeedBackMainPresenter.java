/*
 * Presenter contract for a main screen: back-press exit, a new-feedback check, list loading by
 * index, quitting, and fetching a phone number and two feedback lists.
 */
package com.xh.feedback.main.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IFeedBackMainPresenter extends IBasePresenter{
    void doublePressedClickExist();

    void isHasAnyNewFeedBack();

    void loadApplicationCommonList(int index);

    void quitApp();

    void getOperatePhoneNumber();

    /** 获取 可发起反馈的列表 */
    void getCanFeedBackList();

    /** 获取 有其他人反馈过 常见问题的列表 */
    void getCommonFeedBackList();
}
