/*
 * Hosts a two-page pager whose fragments come from the presenter, with two tabs: the feedback page
 * is index 0 and the history page is index 1. selectFeedBack stores the chosen index under the key
 * "pagePosition", initView reads it back to restore the tab, and clickExist resets it to 0 before
 * closing. Back and Home key presses go to the presenter's double-press handling, which can call
 * back into clickExist. A SubmitSuccess event makes the presenter quit, but only when a
 * third-party application is recorded in LocalMemory.
 */
package com.xh.feedback.main.ui.impl;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.common.base.BaseActivity;
import com.xh.common.evenbus.event.SubmitSuccess;
import com.xh.common.util.LocalMemory;
import com.xh.common.view.XhViewPager;
import com.xh.feedback.R;
import com.xh.feedback.adapter.MainViewPagerAdapter;
import com.xh.feedback.main.presenter.impl.MainPresenter;
import com.xh.feedback.main.ui.IMainView;
import com.xh.xhcore.common.util.XHSPUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 主页面
 *
 * @deprecated
 */
@Deprecated
public class MainActivity extends BaseActivity<IMainView, MainPresenter> implements IMainView {

    /**
     * The two LinearLayouts are the clickable tab areas, and the TextViews inside them are
     * recolored to mark which tab is selected.
     */
    private LinearLayout feedBackLL;
    private LinearLayout historyLL;
    private TextView feedBackTv;
    private TextView feedBackHistoryTv;

    private MainViewPagerAdapter mainViewPagerAdapter;
    private XhViewPager mMainPager;

    int pagePosition = 0;// 暂时弃用

    @Override
    protected void onResume() {
        /*
         * 每次到主页,都重置为不满意
         * */
        XHSPUtil.put("isSatisfied", 0);
        super.onResume();
    }

    @Override
    public void initView() {
        mMainPager = findViewById(R.id.vp_main);
        feedBackLL = findViewById(R.id.feed_back);
        historyLL = findViewById(R.id.history);
        feedBackTv = findViewById(R.id.i_want_feedback_tv);
        feedBackHistoryTv = findViewById(R.id.i_want_feedback_history_tv);

        // A stored 0 restores the feedback tab, and any other stored value restores the history
        // tab.
        int position = XHSPUtil.get("pagePosition", 0);

        // Swiping is turned off, so the page changes only through the tab clicks handled in
        // onViewClick.
        mMainPager.setPagingEnabled(false);


        mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), presenter.getMainFragment());
        mMainPager.setAdapter(mainViewPagerAdapter);
        // The second call sets the final tab, and each call also rewrites the stored position. For
        // example, a stored 1 first writes 0 and then ends with history shown and 1 stored again.
        selectFeedBack(true);
        selectFeedBack(position == 0);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused, a new adapter with fresh fragments from the presenter
        // replaces the old one. Any exception is printed and not rethrown.
        try {
            //refresh
            mainViewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), presenter.getMainFragment());
            mMainPager.setAdapter(mainViewPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public MainPresenter initPresenter() {
        return new MainPresenter();
    }


    @Override
    public void addListener() {
        super.addListener();
        // Clicks on both tabs go to this activity as listener and are handled in onViewClick.
        feedBackLL.setOnClickListener(this);
        historyLL.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (id == R.id.feed_back) {
            selectFeedBack(true);
        } else if (id == R.id.history) {
            selectFeedBack(false);
        }

    }

    /**
     * 0位true ,1为false
     *
     * @param isFeedBack
     */
    private void selectFeedBack(boolean isFeedBack) {
        // true stores 0 and shows page 0, while false stores 1 and shows page 1. The selected tab
        // gets white text on the blue color, and the other gets gray text on white.
        if (isFeedBack) {
            XHSPUtil.put("pagePosition", 0);
            mMainPager.setCurrentItem(0);
            feedBackTv.setTextColor(getResources().getColor(R.color.color_ffffff));
            feedBackTv.setBackgroundResource(R.color.color_69ABF4);

            feedBackHistoryTv.setBackgroundResource(R.color.color_ffffff);
            feedBackHistoryTv.setTextColor(getResources().getColor(R.color.color_ff999999));
        } else {
            XHSPUtil.put("pagePosition", 1);
            mMainPager.setCurrentItem(1);
            feedBackTv.setTextColor(getResources().getColor(R.color.color_ff999999));
            feedBackTv.setBackgroundResource(R.color.color_ffffff);

            feedBackHistoryTv.setBackgroundResource(R.color.color_69ABF4);
            feedBackHistoryTv.setTextColor(getResources().getColor(R.color.color_ffffff));
        }
    }

    @Subscribe
    public void onEvent(SubmitSuccess submitSuccess) {
        // The event is ignored unless a third-party application is recorded, so an ordinary launch
        // stays open after a submit.
        if (presenter == null
                || submitSuccess == null
                || LocalMemory.getThirdApplication() == null)
            return;
        //如果是第三方的,则退出
        presenter.quitApp();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both Back and Home are consumed by returning true, so the default back handling never
        // runs here and leaving depends on the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            /**
             * 双击返回
             */
            presenter.doublePressedClickExist();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void clickExist() {
        // The stored tab is reset so the next start opens the feedback page, then every activity
        // is closed.
        XHSPUtil.put("pagePosition", 0);
        closeAllActivity();
    }

}
