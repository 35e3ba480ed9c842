/*
 * Shows feedback images full-screen in a ViewPager, starting at a chosen index. The intent extra
 * "SEE_FEEDBACK_IMG_ALL" supplies the URL array and "SEE_FEEDBACK_IMG" supplies the start index,
 * defaulting to 0. One ImageView per URL is made by the presenter up front and kept in viewList,
 * which the inner adapter reuses by position. The title shows the page as "current/total", so
 * index 1 of five images reads "2/5".
 */
package com.xh.feedback.main.ui.impl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.xh.common.base.BaseActivity;
import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.main.presenter.impl.SeeFeedBackImgPresenter;
import com.xh.feedback.main.ui.ISeeFeedBackImgView;

import java.util.ArrayList;
import java.util.List;

public class SeeFeedBackImgActivity extends BaseActivity<ISeeFeedBackImgView, SeeFeedBackImgPresenter> implements ISeeFeedBackImgView {

    /**
     * This holds one view per URL in URL order, and the adapter indexes it by page position, so
     * its size must match imgUrls.
     */
    private final List<View> viewList = new ArrayList<>();
    private TextView titleTV;
    private ImageView comeBack;
    private String[] imgUrls;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_see_feed_back_img;
    }

    @Override
    public void initView() {
        int position = getIntent().getIntExtra("SEE_FEEDBACK_IMG", 0);
        // This extra must be present, because the loop below and the title both read its length.
        imgUrls = getIntent().getStringArrayExtra("SEE_FEEDBACK_IMG_ALL");

        ViewPager imgVP = findViewById(R.id.img_vp);
        for (int i = 0; i < imgUrls.length; i++) {
            ImageView imageView = presenter.addImgView(this);
            viewList.add(imageView);
        }
        imgVP.setAdapter(new ImgVPAdapter(imgUrls));
        imgVP.setCurrentItem(position);
        titleTV = findViewById(R.id.title_tv);
        // The title is 1-based, so a start index of 0 with three URLs shows "1/3".
        titleTV.setText((position + 1) + "/" + imgUrls.length);
        comeBack = findViewById(R.id.come_back);
        // With the limit equal to the image count, every page stays attached once created, so each
        // image is loaded into its view once while swiping.
        imgVP.setOffscreenPageLimit(imgUrls.length);

        imgVP.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The title is updated while dragging from the position reported here, which is
                // the leftmost page currently shown.
                titleTV.setText((position + 1) + "/" + imgUrls.length);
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
        super.addListener();
        comeBack.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.come_back) {
            finish();
        }
    }

    @Override
    public SeeFeedBackImgPresenter initPresenter() {
        return new SeeFeedBackImgPresenter();
    }


    private class ImgVPAdapter extends PagerAdapter {
        String[] imgUlr;

        public ImgVPAdapter(String[] imgUlr) {
            this.imgUlr = imgUlr;
        }

        @Override
        public int getCount() {
            if (imgUlr != null) {
                return imgUlr.length;
            } else {
                return 0;
            }

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the container and stays in viewList, so it can be
            // added again when the page is recreated.
            container.removeView(viewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pre-made view is reused instead of a new one being created, and the same object
            // is returned so isViewFromObject can compare by identity.
            ImageView imageView = (ImageView) viewList.get(position);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The image loads through the application context, so the load is not tied to this
            // activity's lifecycle, and a failed load shows the launcher icon.
            Glide.with(XHApplication.getXHApplication()).load(imgUrls[position]).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.RESULT).into(imageView);
            container.addView(imageView, 0);
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
