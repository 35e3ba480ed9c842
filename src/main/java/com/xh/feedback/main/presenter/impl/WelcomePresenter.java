/*
 * At launch, takes the platform user, copies its session and identity fields into the application
 * object and SharedPreferences, then requests the micro-service address list and after that the
 * control data, and finally tells the view to showControl. The two requests run strictly in order:
 * reqControl starts from both the success and failure callbacks of the first request, and
 * showControl is called on both outcomes of the second, so launch goes on when either call fails.
 * The boolean result only says whether usable user data was present.
 */
package com.xh.feedback.main.presenter.impl;

import android.os.Bundle;
import android.text.TextUtils;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.main.presenter.IWelcomePresenter;
import com.xh.feedback.main.ui.IWelcomeView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.http.XHMicroServer;
import com.xh.xhcore.common.http.XHRequestCallBack;
import com.xh.xhcore.common.util.XHLog;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.dto.CPVDUser;
import com.zalnerex.service.control.ControlServer;
import com.zalnerex.service.control.ForbidTime;

/**
 * Description：启动页的presenter<br>
 */
public class WelcomePresenter extends XhBasePresenter<IWelcomeView> implements IWelcomePresenter {

    /**
     * 设置用户相关的基础数据
     *
     * @param cpvdUser
     */
    private void setCPVDUserData(CPVDUser cpvdUser) {
        // The access token goes both into the static sSessionId and, through setSession, into the
        // application instance.
        XHApplication.sSessionId = cpvdUser.getAccessToken();
        long userId = cpvdUser.getUserId();
        int schoolId = cpvdUser.getSchoolId();
        String schoolName = cpvdUser.getSchoolName();
        String accountName = cpvdUser.getAccountName();
        String userName = cpvdUser.getUsername();
        int userType = cpvdUser.getUserType();
        String session = cpvdUser.getAccessToken();
        XHApplication xhApplication = XHApplication.getXHApplication();
        //用户类型
        XHApplication.setUserType(userType);
        xhApplication.setSession(session);
        //学校数据
        xhApplication.setUserId(String.valueOf(userId));
        xhApplication.setSchoolId(schoolId);
        //手机号
        String phone = cpvdUser.getPhone();
        // TextUtils.isEmpty treats null as empty, so phone, school name, account name and user
        // name are stored as "" instead of null; the session is stored as it is.
        XHSPUtil.put("usid", String.valueOf(userId));
        XHSPUtil.put("PHONE", TextUtils.isEmpty(phone) ? "" : phone);
        XHSPUtil.put("school_id", schoolId);
        XHSPUtil.put("school_name", TextUtils.isEmpty(schoolName) ? "" : schoolName);
        XHSPUtil.put("usuid", TextUtils.isEmpty(accountName) ? "" : accountName);
        XHSPUtil.put("ussessionid", session);
        XHSPUtil.put("usname", TextUtils.isEmpty(userName) ? "" : userName);
        XHSPUtil.put("usertype", userType);
        XHLog.i("启动页==>", XHApplication.getXHApplication().getBaseContext().getResources().getString(R.string.get_platform_data_success));
    }

    @Override
    public boolean getAndSaveBaseDataByLaunch(Bundle savedInstanceState, final CPVDUser cpvdUser) {
        // A null user, or a login status of 2, counts as having no platform data, and nothing is
        // saved or requested.
        if (cpvdUser != null && cpvdUser.getLoginStatus() != 2) {
            // Saving runs synchronously, so it has finished before true is returned.
            setCPVDUserData(cpvdUser);
            XHMicroServer.getInstance().getMicroServiceIPList(new XHRequestCallBack.HttpCallBack<Object>() {
                @Override
                public void success(Object data) {
                    if (mView != null) {
                        // The address list itself is ignored; if mView is already null the chain
                        // stops here and showControl never fires.
                        reqControl(cpvdUser);
                    }
                }

                @Override
                public void failed(int errorNo, String strMsg) {
                    if (mView != null) {
                        reqControl(cpvdUser);
                    }
                }
            });
            // true means the requests have been started, not that they have finished.
            return true;
        } else {
            XHLog.e("启动页==>", XHApplication.getXHApplication().getBaseContext().getResources().getString(R.string.platform_data_was_not_obtained));
            return false;
        }
    }

    /**
     * The ForbidTime response is not passed on; showControl receives nothing and runs on success
     * and failure alike.
     */
    private void reqControl(CPVDUser cpvdUser) {

        if (null != cpvdUser) {
            ControlServer.getInstance().reqControlData(XHApplication.getXHApplication(), cpvdUser.getSchoolId(), cpvdUser.getUserId(), new XHRequestCallBack.HttpCallBack<ForbidTime>() {
                @Override
                public void success(ForbidTime data) {
                    if (mView != null) {
                        mView.showControl();
                    }
                }

                @Override
                public void failed(int errorNo, String strMsg) {
                    if (mView != null) {
                        mView.showControl();
                    }
                }
            });
        }

    }

}
