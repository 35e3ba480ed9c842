/*
 * Binds the user's feedback history rows, each of which is a SlidingButtonView: tapping its left
 * panel opens the details screen, and swiping reveals a delete button. The adapter registers
 * itself as every row's sliding listener. It records the row whose menu opened in mMenu and closes
 * that menu when a touch starts on a different row. Deletion is handed to a DeleteItemListener.
 * Each row shows the app name, the feedback number, the latest time, the type and the reply status
 * with its colour and dot.
 */
package com.xh.feedback.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.common.interfaces.DeleteItemListener;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.DateUtils;
import com.xh.common.util.GlideUtils;
import com.xh.common.util.OnClickHelper;
import com.xh.common.util.Utils;
import com.xh.common.util.ViewUitls;
import com.xh.common.widget.AppManager;
import com.xh.common.widget.SlidingButtonView;
import com.xh.feedback.R;
import com.xh.feedback.bean.FeedBackBean;
import com.xh.feedback.main.ui.impl.FeedBackDetailsActivity;

import java.util.List;

public class MineFeedBackHistoryAdapter extends BaseQuickAdapter<FeedBackBean, MineFeedBackHistoryViewHolder>
        implements SlidingButtonView.IonSlidingButtonListener {
    /**
     * The row whose delete menu is currently open, or null when none is; menuIsOpen tests only
     * this field.
     */
    private SlidingButtonView mMenu = null;
    boolean isCollect;
    boolean isCanLeft;     // 侧滑是否呼出菜单
    DeleteItemListener deleteItemListener;


    public MineFeedBackHistoryAdapter(List<FeedBackBean> data) {
        super(R.layout.item_feed_back_history, data);
    }

    @Override
    protected void convert(MineFeedBackHistoryViewHolder helper, FeedBackBean item) {
        ((SlidingButtonView) helper.itemView).setSlidingButtonListener(this);
        ((SlidingButtonView) helper.itemView).setCanLeft(isCanLeft);
        final RelativeLayout layoutLeft = helper.itemView.findViewById(R.id.layout_left);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutLeft.getLayoutParams();
        // Stretches the left content panel to the pixel width of the current activity's default
        // display.
        layoutParams.width = AppManager.getAppManager().currentActivity().getWindowManager().getDefaultDisplay().getWidth();
        layoutLeft.setLayoutParams(layoutParams);
        final TextView tv_delete = helper.itemView.findViewById(R.id.tv_delete);
        // The delete button's height can only be matched once layout has measured the panel, and
        // the listener removes itself on its first call so it runs once per bind.
        layoutLeft.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layoutLeft.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                ViewGroup.LayoutParams params = tv_delete.getLayoutParams();
                params.height = layoutLeft.getHeight();
                tv_delete.setLayoutParams(params);
            }
        });
        tv_delete.setOnClickListener(v -> {
            // Delete is reported only when the double-click guard with argument 500 passes and a
            // listener is set.
            if (!OnClickHelper.isFastDoubleClick(500)) {
                if (deleteItemListener != null) {
                    deleteItemListener.delete(item);
                }
            }

        });
        helper.setText(R.id.app_name_tv, item.getAppName());
        helper.setText(R.id.no_tv, item.getFeedbackSign());
        layoutLeft.setOnClickListener(v -> {
            // Details open only when the network check passes, with the whole bean passed as a
            // Serializable extra under KEY_CHANNEL_ID; otherwise an error toast is shown.
            if (Utils.checkNetwork(mContext)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CHANNEL_ID", item);
                Intent intent = new Intent(mContext, FeedBackDetailsActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                CustomToastUtil.showErrorToast("请检查网络");
            }

        });
        // An update time of zero falls back to the creation time; for example, update 0 with
        // create time T shows T.
        long millis = item.getUpdateTime() == 0 ? item.getCreateTime() : item.getUpdateTime();

        // Uses the same two-line split as the other history row: the text before the first space,
        // a newline, then the text after it.
        String timeText = DateUtils.timeStamp2Date(millis + "");
        if (!TextUtils.isEmpty(timeText)) {
            if (timeText.indexOf(" ") != -1) {
                String[] split = timeText.split(" ");
                String datePart = split[0];
                String timePart = split[1];
                timeText = datePart + "\n" + timePart;
            }
        }
        String feedback_type= "";
        // Types 1 to 5 map to labels, and any other value leaves the type text empty.
        switch (item.getFeedbackType()){
            case 1:
                feedback_type= "产品建议";
                break;
            case 2:
                feedback_type= "程序错误";
                break;
            case 3:
                feedback_type= "运营建议";
                break;
            case 4:
                feedback_type= "资料错误";
                break;
            case 5:
                feedback_type= "其他";
                break;
        }
        helper.setText(R.id.app_name_type_tv, feedback_type);
        helper.setText(R.id.time_tv, timeText);
        String repyStatus = "";
        TextView feed_back_status_tv = helper.getView(R.id.feed_back_status_tv);
        // Each status sets a label, a colour and a right-hand dot drawable, and only status 1 with
        // whetherRead 2 gets the red-named dot. Values outside 0 to 3 leave the label empty and
        // keep the colour and drawable from the recycled row.
        switch (item.getReplyStatus()) {
            case 0:
                ViewUitls.setDrawableRight(feed_back_status_tv, R.drawable.draw_circle_trab);
                helper.setTextColor(R.id.feed_back_status_tv, ContextCompat.getColor(mContext, R.color.color_FF9FC2BA));
                repyStatus = "待回复";
                break;
            case 1:
                if (item.getWhetherRead() == 2) {
                    ViewUitls.setDrawableRight(feed_back_status_tv, R.drawable.draw_circle_red);
                } else {
                    ViewUitls.setDrawableRight(feed_back_status_tv, R.drawable.draw_circle_trab);
                }
                helper.setTextColor(R.id.feed_back_status_tv, ContextCompat.getColor(mContext, R.color.bg_ff61b4ff));
                repyStatus = "已回复";
                break;
            case 2:
                helper.setTextColor(R.id.feed_back_status_tv, ContextCompat.getColor(mContext, R.color.color_ffc9c9c9));
                ViewUitls.setDrawableRight(feed_back_status_tv, R.drawable.draw_circle_trab);
                repyStatus = "已解决";
                break;
            case 3:
                ViewUitls.setDrawableRight(feed_back_status_tv, R.drawable.draw_circle_trab);
                helper.setTextColor(R.id.feed_back_status_tv, ContextCompat.getColor(mContext, R.color.color_ffc9c9c9));
                repyStatus = "已结束";
                break;

        }
        helper.setText(R.id.feed_back_status_tv, repyStatus);
        ImageView app_icon_iv = helper.getView(R.id.app_icon_iv);
        GlideUtils.loadPic(item.getIcon(), app_icon_iv);
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        Log.i("TAG", "关闭菜单");
        // mMenu is cleared even when nothing was open, so menuIsOpen reports false afterward.
        if (mMenu != null) {
            mMenu.closeMenu();
        }
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        if (mMenu != null) {
            Log.i("asd", "删除菜单处于打开状态");
            return true;
        } else {
            Log.i("asd", "删除菜单处于关闭状态");
            return false;
        }
    }


    @Override
    public void onMenuIsOpen(View view) {
        mMenu = (SlidingButtonView) view;
    }


    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        Log.i("TAG", "onDownOrMove    22");
        // A touch on another row closes the open menu, while touches on the open row itself leave
        // it open.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                Log.i("TAG", "关闭删除菜单111");
                closeMenu();
            }
        }
    }

    public void setCanLeft(boolean left) {
        // Takes effect at the next bind, since convert passes isCanLeft to each row.
        isCanLeft = left;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setDeleteItemListener(DeleteItemListener deleteItemListener) {
        this.deleteItemListener = deleteItemListener;
    }

    public void refreshDelete() {
        getItemCount();
    }
}
