/*
 * Launch view contract; WelcomePresenter calls showControl after its control-data request.
 */
package com.xh.feedback.main.ui;

import com.xh.xhcore.common.base.IBaseView;

/**
 * Description：IWelcomeView<br>
 */
public interface IWelcomeView extends IBaseView{
	
	/**
	 * 跳转到首页
	 */
	void toHome();

	void showControl();

}
