/*
 * Callbacks for a view showing one feedback's details: detail data, load failure with status,
 * info, object and bizName, assessment saved, an updated FeedBackBean, a finish view, and opening
 * an image by position; requestFailed is redeclared from IBaseView.
 */
package com.xh.feedback.main.ui;

import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.bean.FeedBackDetailBean;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：详情界面
 * <br>
 */

public interface IFeedBackDetailView extends IBaseView {

    void updateFeedBackDetail(FeedBackDetailBean feedBackDetailBean);

    void loadFailture(int status, String info, Object object, String bizName);

    void saveAssessmentSuccess();

    void updateFeedBack(FeedBackBean bean);

    void showFinishView();

    void gotoSeeFeedBackImg(int position);

    @Override
    void requestFailed(String... contents);
}
