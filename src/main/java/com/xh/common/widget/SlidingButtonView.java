/*
 * A horizontal scroller used as a swipe-to-reveal row. Every touch passes dispatchTouchEvent,
 * which reports it first. While canLeft is true the scroller drags as usual until release, when
 * changeScrollx picks between snapping fully open and shut. The listener learns of every touch and
 * of each opening.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.xh.feedback.R;

/**
 * A list row that a horizontal swipe opens to show its delete button (the child with id
 * tv_delete, right of the row's content). On release the row snaps open when swiped at least half
 * the button's width, else shut.
 */
public class SlidingButtonView extends HorizontalScrollView {
    private IonSlidingButtonListener mIonSlidingButtonListener;
    private boolean canLeft = true;

    public SlidingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With no overscroll glow and no scroll bar, only the row content and the button show.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // A row laid out anew starts shut.
        if (changed) {
            scrollTo(0, 0);
        }
    }

    /**
     * Every touch that starts or moves on this row is reported, also when a child takes it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) && mIonSlidingButtonListener != null) {
            // This runs before super, so the listener hears of the touch before this row or its
            // children handle it.
            mIonSlidingButtonListener.onDownOrMove(this);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canLeft && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canLeft) {
            // Returning false without super means this row never scrolls from touch while canLeft
            // is false.
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Release and cancel are consumed without super, so HorizontalScrollView's fling never
            // runs and the snap alone decides where the row rests.
            changeScrollx();
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private void changeScrollx() {
        // A descendant with id tv_delete is required. Example: a 200 px button gives a 100 px
        // threshold; scrollX 120 opens to 200 and reports, 80 shuts silently. Integer division
        // makes a 201 px button's threshold 100 too.
        int scrollWidth = findViewById(R.id.tv_delete).getWidth();
        if (getScrollX() >= scrollWidth / 2) {
            smoothScrollTo(scrollWidth, 0);
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
        }
    }

    public void closeMenu() {
        // Shuts without reporting to the listener.
        smoothScrollTo(0, 0);
    }

    /**
     * When false, swiping does nothing and the row stays shut.
     */
    public void setCanLeft(boolean canLeft) {
        this.canLeft = canLeft;
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    public interface IonSlidingButtonListener {
        /**
         * The row's delete button is now shown; view is the row.
         */
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
