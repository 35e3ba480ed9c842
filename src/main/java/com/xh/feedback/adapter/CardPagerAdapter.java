/*
 * Pages a list of CardItems as image cards in a ViewPager. addCardItem keeps two parallel lists in
 * step, one for data and one for CardView slots. Because of this, getCardViewAt returns the live
 * card only while its page is instantiated and null at other times. The base elevation is read
 * from the first card inflated and then reused to set every card's maximum elevation.
 */
package com.xh.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.xh.feedback.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardView> mViews;
    private List<CardItem> mData;
    private float mBaseElevation;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        // Reserves a null view slot so that mViews stays index-aligned with mData; instantiateItem
        // later fills that slot at the same position.
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter, container, false);
        container.addView(view);
        bind(mData.get(position), view);
        CardView cardView = view.findViewById(R.id.cardView);
        // Zero means the base has not been captured yet, so the first card's elevation becomes the
        // base for all cards; for example, a base of 2 gives a maximum of 16.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(CardItem item, View view) {
        ImageView contentIv = view.findViewById(R.id.img_content_iv);
        contentIv.setScaleType(ImageView.ScaleType.FIT_XY);
        contentIv.setImageResource(item.getImgRes());
    }

}
