package com.xh.feedback.main.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：查看故障反馈时传入的图片的界面<br>
 */
public interface ISeeFeedBackImgView extends IBaseView {
}
