/*
 * Shows a cancellable list of applications by app name and reports which one the user picks. The
 * entry whose package name equals pkgName gets the checked icon. onCreate binds an inner adapter
 * and an inner click handler to the list. A click marks the row, passes the matching
 * ApplicationDto and its position to the optional listener, and dismisses the dialog. The close
 * view, the background layout or a touch outside also dismiss it, without a callback.
 */
package com.xh.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xh.common.base.XHApplication;
import com.xh.feedback.R;
import com.xh.feedback.bean.ApplicationDto;

import java.util.ArrayList;
import java.util.List;

public class NumberPickerDialog extends Dialog implements View.OnClickListener {
    SelectItemListener selectItemListener;
    /**
     * Starts as an empty list, so the theme-only constructor shows no rows; the other constructor
     * replaces it with the caller's list, which may be null.
     */
    List<ApplicationDto> appList = new ArrayList<>();
    private ListView listContentLV;
    private TextView cancelClose;

    /**
     * Package name to mark as selected; null or empty leaves every row unchecked.
     */
    private String pkgName = null;

    public NumberPickerDialog(Context context, int theme) {
        super(context, R.style.input_comment_dialog);

    }

    public NumberPickerDialog(Context context, List<ApplicationDto> appList, String pkgName) {
        super(context, R.style.input_comment_dialog);
        this.appList = appList;
        this.pkgName = pkgName;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_number_pic);
        listContentLV = (ListView) this.findViewById(R.id.list_Content);
        cancelClose = (TextView) this.findViewById(R.id.close);
        final RelativeLayout bgLayout = (RelativeLayout) this.findViewById(R.id.bg_dialog);
        cancelClose.setOnClickListener(this);
        bgLayout.setOnClickListener(this);

        // The adapter keeps the same list reference, so the click handler's lookups in appList see
        // the rows the adapter shows.
        listContentLV.setAdapter(new ListContentAdapter(appList));

        listContentLV.setOnItemClickListener(new ListContentItemClick());
        listContentLV.setDivider(new ColorDrawable(this.getContext().getResources().getColor(R.color.tab_E5E5E5)));
        listContentLV.setDividerHeight(1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bg_dialog) {
            this.dismiss();
        } else if (id == R.id.close) {
            this.dismiss();
        }
    }

    public void setSelectItemListener(SelectItemListener selectItemListener) {
        this.selectItemListener = selectItemListener;
    }

    public interface SelectItemListener {
        void select(ApplicationDto applicationDto,int pos);
    }

    private class ListContentAdapter extends BaseAdapter {
        List<ApplicationDto> appList;

        public ListContentAdapter(List<ApplicationDto> appList) {
            this.appList = appList;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows, so getView, which reads appList without a null check,
            // is not called.
            if (appList != null) {
                return appList.size();
            } else {
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            if (appList != null) {
                return appList.get(position);
            } else {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = View.inflate(XHApplication.getXHApplication(), R.layout.item_list_content, null);
            TextView appNameTv = (TextView) view.findViewById(R.id.app_name_tv);
            ImageView selectIv = (ImageView) view.findViewById(R.id.select);
            // Rows are inflated afresh on each call rather than reused from convertView, so the
            // icon comes only from comparing this entry's package name with pkgName. For example,
            // with pkgName "com.a" and entries com.a and com.b, only the first row is checked.
            ApplicationDto applicationDto = appList.get(position);
            if (!TextUtils.isEmpty(pkgName)) {
                if (applicationDto.getPackageName().equals(pkgName)) {
                    selectIv.setImageResource(R.mipmap.feedback_chacked);
                } else {
                    selectIv.setImageResource(R.mipmap.feedback_unchacked);
                }
            } else {
                selectIv.setImageResource(R.mipmap.feedback_unchacked);
            }
            appNameTv.setText(applicationDto.getAppName());


            return view;
        }
    }

    private class ListContentItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The checked icon set here stays visible only until the dismiss below.
            ImageView imageView = (ImageView) view.findViewById(R.id.select);
            imageView.setImageResource(R.mipmap.feedback_chacked);
            // The listener is called only for a position inside appList, but the dialog dismisses
            // either way.
            if (selectItemListener != null && appList.size() > position) {
                // The position is passed on as the list view gives it, which is the index into
                // appList.
                selectItemListener.select(appList.get(position),position);
            }
            NumberPickerDialog.this.dismiss();
        }
    }
}
