/*
 * Contract for a card pager that supplies its card count, the card view at a position and a base
 * elevation.
 */
package com.xh.feedback.adapter;

import androidx.cardview.widget.CardView;

/**
 * @description CardPagerAdapter接口
 */
public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
