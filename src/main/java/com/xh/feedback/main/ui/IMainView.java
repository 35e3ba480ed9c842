/*
 * View contract whose only added callback, clickExist, takes no arguments.
 */
package com.xh.feedback.main.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：IMainView<br>
 */
public interface IMainView extends IBaseView {

    void clickExist();
}
