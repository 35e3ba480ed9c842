/*
 * View contract with a single callback that receives one ApplicationDto.
 */
package com.xh.feedback.main.ui;

import com.xh.feedback.bean.ApplicationDto;
import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：IDataWrongView<br>
 */
public interface IDataWrongView extends IBaseView{

    void showDataWrong(ApplicationDto applicationDto);

}
