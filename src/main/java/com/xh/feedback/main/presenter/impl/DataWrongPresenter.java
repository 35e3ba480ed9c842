/*
 * Reads the ApplicationDto stored under KEY_CHANNEL_ID in the incoming Intent and passes it to the
 * attached view. If the extra is missing or no view is attached, the call does nothing.
 */
package com.xh.feedback.main.presenter.impl;

import android.content.Intent;

import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.main.presenter.IDataWrongPresenter;
import com.xh.feedback.main.ui.IDataWrongView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class DataWrongPresenter extends XhBasePresenter<IDataWrongView> implements IDataWrongPresenter{
    @Override
    public void initData(Intent data) {
        ApplicationDto bean  = (ApplicationDto) data.getSerializableExtra("KEY_CHANNEL_ID");
        if(null!=bean && null!=mView){
            mView.showDataWrong(bean);
        }
    }
}
