/*
 * Deprecated home-screen presenter. It supplies the pair of feedback and history fragments and
 * leaves the screen on a second back press within one second.
 */
package com.xh.feedback.main.presenter.impl;

import androidx.fragment.app.Fragment;

import com.xh.common.base.XHApplication;
import com.xh.common.util.LocalMemory;
import com.xh.feedback.R;
import com.xh.feedback.main.presenter.IMainPresenter;
import com.xh.feedback.main.ui.IMainView;
import com.xh.feedback.main.ui.impl.FeedBackFragment;
import com.xh.feedback.main.ui.impl.FeedBackHistoryFragment;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MainPresenter extends XhBasePresenter<IMainView> implements IMainPresenter {

    private long mFirstTime;
    private List<Fragment> mainFragment;
    private int mBackNum = 0;

    @Override
    public List<Fragment> getMainFragment() {
        // Built once and cached, so every call returns the same list, with the feedback fragment
        // at 0 and history at 1.
        if (mainFragment == null) {
            mainFragment = new ArrayList<>();
            FeedBackFragment feedBackFragment = new FeedBackFragment();
            FeedBackHistoryFragment feedBackHistoryFragment = new FeedBackHistoryFragment();
            mainFragment.add(feedBackFragment);
            mainFragment.add(feedBackHistoryFragment);
        }
        return mainFragment;
    }

    @Override
    public void doublePressedClickExist() {
        mBackNum++;
        // The time is compared with the previous press, so presses 600 ms apart quit, while
        // presses 1200 ms apart reset the count and show the toast again.
        if (Math.abs(System.currentTimeMillis() - mFirstTime) > 1000) {
            mBackNum = 1;
        }
        mFirstTime = System.currentTimeMillis();
        if (mBackNum == 1 && null != mView) {
            mView.showToast(XHApplication.getXHApplication().getResources().getString(R.string.return_check_close));
        } else if (mBackNum == 2) {
            quitApp();
        }
    }

    @Override
    public void quitApp() {
        // Clears the stored third application before the view exits.
        LocalMemory.setThirdApplication(null);
        if (mView != null) {
            mView.clickExist();
        }
    }
}
