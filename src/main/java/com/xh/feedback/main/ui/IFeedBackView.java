/*
 * View contract for composing feedback: starting camera or picture selection, showing or hiding
 * the add control and removing a given View, choosing an ApplicationDto from a dialog, confirm and
 * error-log dialogs, setting the feedback type, and a load failure.
 */
package com.xh.feedback.main.ui;

import android.view.View;

import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FeedBackTypeBean;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * Description：IFeedBackView<br>
 */
public interface IFeedBackView extends IBaseView {

    void startCameraforImg();

    void startPictureforImg();

    void showAddView();

    void showSelectDialog(List<ApplicationDto> applicationDtos);

    void updateSelectApplication(ApplicationDto dto);

    void hideAddView();

    void showConfirmDialog();

    void setFeedBackType(FeedBackTypeBean feedBackTypeBean);

    void deleteView(View view);

    void showUploadErrorLogDialog();

    void dismissUploadErrorLogDialog();

    void loadFailed(int rescode, String resinfo, Object response, String bizname);
}
