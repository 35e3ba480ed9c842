/*
 * Holds one FAQ entry (question, answer, app code, target and user type) as an expandable list
 * header whose children are CommonFeedBackContent rows. The answer is only a plain field: nothing
 * here turns it into a child, so sub-items come only through the library's own methods. Both
 * numeric fields default to 0 when the no-argument constructor is used.
 */
package com.xh.feedback.bean;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FaqDTO extends AbstractExpandableItem<CommonFeedBackContent> implements MultiItemEntity{

    String answer;
    String appCode;
    String question;
    int target;
    int userType;

    public FaqDTO() {
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public FaqDTO(String answer, String appCode, String question, int target, int userType) {
        this.answer = answer;
        this.appCode = appCode;
        this.question = question;
        this.target = target;
        this.userType = userType;
    }

    /**
     * Item type and level are both fixed at 0, matching CommonFeedBackBean, so both header kinds
     * report the same type to an adapter.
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
