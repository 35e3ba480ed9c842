/*
 * View contract receiving an FAQ list, a flag for new feedback, an OperatePhoneNumber, a ColumnDTO
 * list, and an exit click.
 */
package com.xh.feedback.main.ui;

import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.feedback.bean.FaqDTO;
import com.xh.xhcore.common.base.IBaseView;

import java.util.List;

/**
 * Description：IFeedBackMainView<br>
 */
public interface IFeedBackMainView extends IBaseView {

    void showFaq(List<FaqDTO> list);

    void isHasAnyNewFeedBack(boolean isHasNewFeedBack);

    void clickExist();

    void showPhone(OperatePhoneNumber operatePhoneNumber);

    void showAppList(List<ColumnDTO> list);

}
