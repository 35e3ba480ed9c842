/*
 * Picks each item's gap from the list's layout manager at offset time, so a change of orientation
 * changes the spacing on the next layout.
 */
package com.xh.common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space pixels after every item along the list's direction: to the right in a horizontal
 * LinearLayoutManager, below otherwise.
 */
public class XHSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public XHSpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so a horizontal grid also gets right
        // offsets, and any other manager gets bottom offsets; every item, the last included, gets
        // the gap.
        if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.right = space;
        } else {
            outRect.bottom = space;
        }
    }
}
