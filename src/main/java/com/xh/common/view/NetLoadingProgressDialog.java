/*
 * Shows a non-cancellable loading dialog whose image plays a frame animation, with an optional
 * message line. The view is built in onCreate, which the dialog runs on its first show(), so
 * setContent has an effect only once the dialog has been shown; before that its text view is still
 * null and the call returns without change.
 */
package com.xh.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.feedback.R;

public class NetLoadingProgressDialog extends Dialog {
    /**
     * 加载动画图片对象
     */
    private ImageView imageView;
    private TextView textView;
    Context context;

    /**
     * 构造器
     *
     * @param context
     */
    public NetLoadingProgressDialog(Context context) {
        super(context, R.style.NetDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither an outside touch nor the back key closes it, so the owner must call dismiss()
        // when loading ends.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_net_load, null);
        this.setContentView(view);
        imageView = (ImageView) view.findViewById(R.id.loading_img);
        textView=(TextView)view.findViewById(com.xh.xhcore.R.id.tv_content);
        if (imageView == null) {
            return;
        }
        // 从imgeView中获取AnimationDrawable动画对象
        AnimationDrawable ad = (AnimationDrawable) imageView.getDrawable();
        // 启动动画
        ad.start();
    }
    public NetLoadingProgressDialog setContent(String content){
        if (textView!=null && !TextUtils.isEmpty(content)){
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }
        return this;
    }
}
