/*
 * Shows applications in a horizontal list and hands the one tapped to an edit listener. Taps pass
 * through OnClickHelper.isFastDoubleClick(500) and a bounds check on appList, and the dialog stays
 * open after a pick. In this code only the cancel view dismisses it, besides the back key, since
 * cancelable is left at its default.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.common.interfaces.EditBeanListener;
import com.xh.common.util.OnClickHelper;
import com.xh.feedback.R;
import com.xh.feedback.adapter.AppSelectAdapter;
import com.xh.feedback.bean.ApplicationDto;

import java.util.List;

/**
 * 功能描述:
 * 选择反馈的应用弹窗
 */
public class SelectFeedBackAppDialog extends Dialog {
    List<ApplicationDto> appList;
    EditBeanListener<ApplicationDto> editBeanListener;
    public SelectFeedBackAppDialog(Context context, List<ApplicationDto> appList) {
        super(context, R.style.input_comment_dialog);
        this.appList = appList;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_application);
        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.app_list_rv);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        AppSelectAdapter appSelectAdapter = new AppSelectAdapter(appList);
        recyclerView.setAdapter(appSelectAdapter);
        recyclerView.addItemDecoration(new XHSpacesItemDecoration(29));
        appSelectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Each guard must pass before the listener runs: the double-click check, a
                // non-null list long enough for position, and a set listener. Failing any one of
                // them ignores the tap silently.
                if (!OnClickHelper.isFastDoubleClick(500)) {
                    if (appList != null && appList.size() > position) {
                        ApplicationDto applicationDto = appList.get(position);
                        // The listener receives the ApplicationDto itself, not its position, and
                        // the dialog is not dismissed here, so the caller decides when to close
                        // it.
                        if (null != editBeanListener){
                            editBeanListener.edit(applicationDto);
                        }

                    }
                }
            }
        });
        View cancelTv = findViewById(R.id.cancel_tv);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setEditBeanListener(EditBeanListener<ApplicationDto> editBeanListener) {
        this.editBeanListener = editBeanListener;
    }
}
