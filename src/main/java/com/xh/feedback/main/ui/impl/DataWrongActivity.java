/*
 * Shows three example screenshot cards that explain where question errors must be reported, and
 * changes a caption to match the card being scrolled. The screen closes either by posting an event
 * that ends the feedback flow or by returning a cancelled result. initView builds the pager and
 * the caption, and addListener sends all three button clicks to onViewClick. The presenter and
 * showDataWrong do no work on this screen.
 */
package com.xh.feedback.main.ui.impl;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.xh.common.base.BaseActivity;
import com.xh.common.evenbus.event.KillActivityEvent;
import com.xh.feedback.R;
import com.xh.feedback.adapter.CardItem;
import com.xh.feedback.adapter.CardPagerAdapter;
import com.xh.feedback.adapter.ShadowTransformer;
import com.xh.feedback.bean.ApplicationDto;
import com.xh.feedback.main.presenter.impl.DataWrongPresenter;
import com.xh.feedback.main.ui.IDataWrongView;

import org.greenrobot.eventbus.EventBus;

/**
 * 数据报错说明
 */
public class DataWrongActivity extends BaseActivity<IDataWrongView, DataWrongPresenter> implements IDataWrongView {

    private TextView titleTv;
    private TextView picTipsTv;

    @Override
    public void initView() {
        titleTv = findViewById(R.id.title_tv);
        ViewPager viewPager = findViewById(R.id.viewPager);
        picTipsTv = findViewById(R.id.pic_tips_tv);
        // The order of the cards sets the caption mapping in onPageScrolled, so indexes 0, 1 and 2
        // must stay in step with the cases below.
        CardPagerAdapter mAdapter = new CardPagerAdapter();
        mAdapter.addCardItem(new CardItem(R.mipmap.tch_cloud_homework));
        mAdapter.addCardItem(new CardItem(R.mipmap.tch_xh_question_booter));
        mAdapter.addCardItem(new CardItem(R.mipmap.stu_xh_question_booter));
        ShadowTransformer mCardShadowTransformer = new ShadowTransformer(viewPager, mAdapter);
        mCardShadowTransformer.enableScaling(true);
        viewPager.setAdapter(mAdapter);
        viewPager.setPageTransformer(false, mCardShadowTransformer);
        // With three cards, a limit of 3 keeps every card attached, so the shadow and scaling
        // effects never act on a page that is being rebuilt.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The initial text also covers any position that no case below matches.
                String result="云作业的题目报错，需要在应用内进行哦！见下图：";
                switch (position){
                    case 0:
                        result="云作业的题目报错，需要在应用内进行哦！见下图：";
                        break;
                    case 1:
                        result="学海题舟教师端的题目报错，需要在应用内进行哦！见下图：";
                        break;
                    case 2:
                        result="学海题舟学生端的题目报错，需要在应用内进行哦！见下图：";
                        break;
                }
                picTipsTv.setText(result);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void addListener() {
        findViewById(R.id.feedback_resolved_tv).setOnClickListener(this);
        findViewById(R.id.come_back).setOnClickListener(this);
        findViewById(R.id.feedback_unresolved_tv).setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_resolved_tv:
                // Posts a KillActivityEvent before finishing so that subscribers, such as the
                // feedback content screen, close as well.
                EventBus.getDefault().post(new KillActivityEvent());
                finish();
                break;
            case R.id.feedback_unresolved_tv:
            // The not-resolved button and the back button both return RESULT_CANCELED to the
            // caller, without posting any event.
            case R.id.come_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the come-back button and reports RESULT_CANCELED instead of the
        // default result.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public DataWrongPresenter initPresenter() {
        return new DataWrongPresenter();
    }


    @Override
    public void showDataWrong(ApplicationDto application) {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_data_wrong;
    }
}
