/*
 * Holds one card's image resource id, and setImgRes returns the item so calls can be chained.
 */
package com.xh.feedback.adapter;

public class CardItem {

    private int imgRes;

    public CardItem(int imgRes) {
        this.imgRes = imgRes;
    }

    public int getImgRes() {
        return imgRes;
    }

    public CardItem setImgRes(int imgRes) {
        this.imgRes = imgRes;
        return this;
    }
}
