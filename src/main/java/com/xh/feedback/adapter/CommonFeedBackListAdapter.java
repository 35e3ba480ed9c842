/*
 * Shows ColumnDTO entries as question rows, using item_question as the layout for the single item
 * type COMMON_FEED_BACK_0 and filling only the question text.
 */
package com.xh.feedback.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.xh.common.http.request.ColumnDTO;
import com.xh.common.interfaces.EditBeanListener;
import com.xh.feedback.R;

import java.util.List;

public class CommonFeedBackListAdapter extends BaseMultiItemQuickAdapter<ColumnDTO, CommonFeedBackListViewHolder> {
    public static final int COMMON_FEED_BACK_0 = 0;
    EditBeanListener editBeanListener;


    public CommonFeedBackListAdapter(List<ColumnDTO> data) {
        super(data);
        addItemType(COMMON_FEED_BACK_0, R.layout.item_question);
    }

    @Override
    protected void convert(CommonFeedBackListViewHolder helper, ColumnDTO item) {

        helper.setText(R.id.question_tv, item.getQuestion());
    }

    /**
     * Walks every row, expanding only the one at position and collapsing all the others, so that
     * only the chosen row stays expanded.
     */
    private void closeAll(int position) {
        for (int i = 0; i < getData().size(); i++) {
            if (position != i) {
                collapse(i);
            } else {
                expand(i);
            }
        }
    }

    public void setEditBeanListener(EditBeanListener editBeanListener) {
        this.editBeanListener = editBeanListener;
    }
}
