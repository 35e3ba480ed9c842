/*
 * Holds one question string as an expandable list header whose child rows are
 * CommonFeedBackContent answers; the adapter library's AbstractExpandableItem keeps the expand
 * state and the sub-item list.
 */
package com.xh.feedback.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonFeedBackBean extends AbstractExpandableItem<CommonFeedBackContent>  implements MultiItemEntity{
    String feedBackQuestion;

    public String getFeedBackQuestion() {
        return feedBackQuestion;
    }

    public CommonFeedBackBean() {
    }

    public void setFeedBackQuestion(String feedBackQuestion) {
        this.feedBackQuestion = feedBackQuestion;
    }

    public CommonFeedBackBean(String feedBackQuestion) {
        this.feedBackQuestion = feedBackQuestion;
    }

    /**
     * Item type and level are both fixed at 0, the same type that CommonFeedBackContent reports.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
}
