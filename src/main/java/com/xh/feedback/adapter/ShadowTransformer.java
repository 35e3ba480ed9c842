/*
 * Drives a card-pager effect from page scroll callbacks; transformPage does nothing. The
 * constructor registers it on the pager. Each onPageScrolled recomputes elevation, and scale when
 * enabled, for every card in the CardAdapter. enableScaling applies the new scale to the current
 * card at once.
 */
package com.xh.feedback.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Card pager effect over a CardAdapter: while the pages move, the card coming to the centre grows
 * and rises from the base elevation, the one leaving shrinks back to it.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /**
     * The centred card is this much bigger than the others when scaling is on.
     */
    private static final float SCALE = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        CardView currentCard = cardAt(mViewPager.getCurrentItem());
        if (currentCard != null) {
            // When scaling is turned off, only the current card is reset to 1 here, and lift stops
            // changing scale from then on.
            float scale = enable ? 1 + SCALE : 1;
            currentCard.setScaleX(scale);
            currentCard.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
    }

    /**
     * position is the left page of the two on screen; offset 0 means it is centred, towards 1 the
     * next page takes its place. Every other card rests at the base elevation and size.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // All other cards are reset on every call, so no card keeps a raised look once it leaves
        // the pair on screen. Example: position 2 and offset 0.3 give card 2 a centred value of
        // 0.7 and card 3 one of 0.3.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            if (i == position) {
                lift(cardAt(i), 1 - positionOffset);
            } else if (i == position + 1) {
                lift(cardAt(i), positionOffset);
            } else {
                lift(cardAt(i), 0);
            }
        }
    }

    /**
     * centred: 1 for the card in the middle, 0 for a card at rest.
     */
    private void lift(CardView card, float centred) {
        if (card == null) {
            return;
        }
        float baseElevation = mAdapter.getBaseElevation();
        // Elevation runs linearly from base at 0 to base × MAX_ELEVATION_FACTOR at 1; at 0.5 it is
        // base plus half of (factor − 1) × base.
        card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * centred);
        if (mScalingEnabled) {
            // Scale runs from 1 to 1.1, so a centred value of 0.7 gives 1.07.
            card.setScaleX(1 + SCALE * centred);
            card.setScaleY(1 + SCALE * centred);
        }
    }

    private CardView cardAt(int position) {
        // Guards enableScaling, whose current item can lie outside the range of an empty adapter.
        if (position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        return mAdapter.getCardViewAt(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
