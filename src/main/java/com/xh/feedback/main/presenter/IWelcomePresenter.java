/*
 * Presenter contract whose single method takes launch Bundle data and a CPVDUser and returns a
 * boolean.
 */
package com.xh.feedback.main.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;
import com.zalnerex.provider.core.dto.CPVDUser;

public interface IWelcomePresenter extends IBasePresenter{
    boolean getAndSaveBaseDataByLaunch(Bundle bundle, CPVDUser userInfo);
}
