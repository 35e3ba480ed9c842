package com.xh.feedback.main.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：查看反馈内容界面<br>
 */
public interface IFeedBackContentView extends IBaseView{


}
