/*
 * Only passes space on, so items are offset exactly as the parent class does it.
 */
package com.xh.common.widget;

/**
 * The same spacing as XHSpacesItemDecoration, under the name the history list uses.
 */
public class SpacesItemDecoration extends XHSpacesItemDecoration {

    public SpacesItemDecoration(int space) {
        super(space);
    }
}
