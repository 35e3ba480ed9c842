/*
 * Drives the feedback home screen by passing each request to FeedBackMainModel and handing results
 * to the attached view, which callbacks touch only after checking mView. The column list from
 * getCommonFeedBackList is kept in columnDTOs, and loadApplicationCommonList reads it by index to
 * fetch that column's FAQ, so the list must be loaded before FAQ loading does anything. Back
 * presses are counted against a one-second window to choose between a warning toast and leaving
 * the screen.
 */
package com.xh.feedback.main.presenter.impl;

import com.xh.common.base.XHApplication;
import com.xh.common.http.callback.YDHttpCallBack;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.http.request.OperatePhoneNumber;
import com.xh.common.util.LocalMemory;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.bean.FaqDTO;
import com.xh.feedback.main.model.IFeedBackMainModel;
import com.xh.feedback.main.model.impl.FeedBackMainModel;
import com.xh.feedback.main.presenter.IFeedBackMainPresenter;
import com.xh.feedback.main.ui.IFeedBackMainView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHLog;

import java.util.List;

public class FeedBackMainPresenter extends XhBasePresenter<IFeedBackMainView> implements IFeedBackMainPresenter {

    IFeedBackMainModel mainModel = new FeedBackMainModel();
    /**
     * Last non-null column list returned by getCommonFeedBackList; null until that request
     * succeeds.
     */
    List<ColumnDTO> columnDTOs;
    /**
     * Time of the previous back press in milliseconds; it starts at 0, so the first press always
     * falls outside the window.
     */
    private long mFirstTime;
    /**
     * Presses counted inside the current window: 1 shows the toast and 2 quits.
     */
    private int mBackNum = 0;

    @Override
    public void getCanFeedBackList() {
        mainModel.getCanFeedBackList(new YDHttpCallBack<List<ApplicationDto>>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    // The numeric code is passed on as text, and this handler also forwards
                    // detailMsg's text to the view.
                    mView.requestFailed(code+"", msg, detailMsg.toString(),errorCode);
                }
            }

            @Override
            public void netSuccess(List<ApplicationDto> applicationDtos) {
            }
        });
    }

    @Override
    public void loadApplicationCommonList(int index) {
        // Does nothing until columnDTOs is loaded, and index must lie within the list, e.g. 0 to 2
        // for three columns.
        if(columnDTOs != null) getFaqContent(columnDTOs.get(index));
    }

    private void getFaqContent(ColumnDTO columnDTO){
        mainModel.getCommonFaq(columnDTO, new YDHttpCallBack<List<FaqDTO>>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.requestFailed(code+"", msg, null,errorCode);
                }
            }

            @Override
            public void netSuccess(List<FaqDTO> faqDTOs) {
                if (mView != null) {
                    mView.showFaq(faqDTOs);
                }
            }
        });
    }

    @Override
    public void getCommonFeedBackList() {
        mainModel.getCommonFeedBackList(new YDHttpCallBack<List<ColumnDTO>>() {

            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.requestFailed(code+"", msg, null,errorCode);
                }
            }

            @Override
            public void netSuccess(List<ColumnDTO> columnDTOs) {
                // A null response leaves the earlier cached list in place, though the view below
                // still receives the null.
                if(null != columnDTOs) FeedBackMainPresenter.this.columnDTOs = columnDTOs;
                //更新字段
                if (mView != null) {
                    mView.showAppList(columnDTOs);
                }
            }
        });
    }

    @Override
    public void doublePressedClickExist() {
        mBackNum++;
        // The window is measured from the previous press, not the first. Presses at 5000 and 5600
        // ms give a count of 2 and quit. A second press at 6200 ms is 1200 ms later, so the count
        // resets to 1 and the toast shows again.
        if (Math.abs(System.currentTimeMillis() - mFirstTime) > 1000) {
            mBackNum = 1;
        }
        // The stamp is updated on every press, so each press opens a fresh one-second window.
        mFirstTime = System.currentTimeMillis();
        if (mBackNum == 1 && null != mView) {
            mView.showToast(XHApplication.getXHApplication().getResources().getString(R.string.return_check_close));
        } else if (mBackNum == 2) {
            quitApp();
        }
    }

    @Override
    public void quitApp() {
        // Clears the stored third application before the view exits, so later screens find none
        // set.
        LocalMemory.setThirdApplication(null);
        if (mView != null) {
            mView.clickExist();
        }
    }

    @Override
    public void getOperatePhoneNumber() {
        mainModel.getOperatePhoneNumber(new YDHttpCallBack<OperatePhoneNumber>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.requestFailed(code+"", msg, null,errorCode);
                }
            }

            @Override
            public void netSuccess(OperatePhoneNumber number) {
                if (mView != null) {
                    mView.showPhone(number);
                }
            }
        });
    }

    @Override
    public void isHasAnyNewFeedBack() {
        mainModel.isHasAnyNewFeedbBack(new YDHttpCallBack<Boolean>() {
            @Override
            public void netFailure(int code, String msg, Object detailMsg, String errorCode) {
                if (mView != null) {
                    mView.requestFailed(code+"", msg, null,errorCode);
                }
            }

            @Override
            public void netSuccess(Boolean hasNewFeedBack) {
                if (mView != null) {
                    XHLog.e("dddddd",hasNewFeedBack.toString());
                    // The view receives the server's flag directly. The view itself decides how a
                    // new reply is marked.
                    mView.isHasAnyNewFeedBack(hasNewFeedBack);
                }
            }
        });
    }

}
