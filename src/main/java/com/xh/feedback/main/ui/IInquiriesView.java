/*
 * View contract filled from a FeedBackDetailsBean, told when a submission succeeds, and managing
 * an add control and removable child Views.
 */
package com.xh.feedback.main.ui;

import android.view.View;

import com.xh.feedback.bean.FeedBackDetailsBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：补充和反馈
 * <br>
 */

public interface IInquiriesView extends IBaseView {

    void initData(FeedBackDetailsBean feedBackDetailsBean);

    void submitInquiriesSuccess();

    void deleteView(View view);

    void showAddView();

    void hideAddView();


}
