/*
 * Compound view that inflates one row layout, with type, time and content text views, into itself
 * and exposes a setter for each. Every constructor calls initView, so the three fields are set
 * before any setter can run.
 */
package com.xh.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;

public class FeedBackRecoveryRelativeLayout extends RelativeLayout {
    private TextView recoveryType;
    private TextView recoveryTime;
    private TextView recoveryContent;


    public FeedBackRecoveryRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    public FeedBackRecoveryRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedBackRecoveryRelativeLayout(Context context) {
        super(context);
        initView();
    }


    public void initView() {
        // Passing this as the root attaches the inflated layout to this view and returns this, so
        // the lookups search the inflated children.
        View view = View.inflate(XHApplication.getXHApplication(), R.layout.item_recovery, this);
        recoveryType = (TextView) view.findViewById(R.id.recovery_type);
        recoveryTime = (TextView) view.findViewById(R.id.recovery_time);
        recoveryContent = (TextView) view.findViewById(R.id.recovery_content);
    }

    public void setType(String content) {
        recoveryType.setText(content);
    }

    public void setRecoveryTime(String time) {
        recoveryTime.setText(time);
    }

    public void setRecoveryContent(String content) {
        recoveryContent.setText(content);
    }


}
