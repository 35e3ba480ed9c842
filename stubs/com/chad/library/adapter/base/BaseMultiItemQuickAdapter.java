// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from its callers in this project.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * BaseQuickAdapter whose rows take their layout from the item's type (addItemType), with
 * expandable items whose children are shown under them by expand and hidden by collapse.
 * Positions given to expand and collapse index the data.
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int dataPosition) {
        return mData.get(dataPosition).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Shows the children of the expandable item at position right after it. */
    @SuppressWarnings("unchecked")
    public void expand(int position) {
        // In this stub, positions index mData directly. The library's expand and collapse first
        // subtract the header count from an adapter position.
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (expandable.isExpanded()) {
            return;
        }
        expandable.setExpanded(true);
        List<?> subItems = expandable.getSubItems();
        if (subItems != null) {
            mData.addAll(position + 1, (List<T>) subItems);
        }
        notifyDataSetChanged();
    }

    /** Hides the children (and their shown children) of the expandable item at position. */
    public void collapse(int position) {
        T item = mData.get(position);
        if (!(item instanceof AbstractExpandableItem)) {
            return;
        }
        AbstractExpandableItem<?> expandable = (AbstractExpandableItem<?>) item;
        if (!expandable.isExpanded()) {
            return;
        }
        expandable.setExpanded(false);
        List<?> subItems = expandable.getSubItems();
        if (subItems != null) {
            for (Object subItem : subItems) {
                int index = mData.indexOf(subItem);
                if (subItem instanceof AbstractExpandableItem && index >= 0) {
                    collapse(index);
                }
                mData.remove(subItem);
            }
        }
        notifyDataSetChanged();
    }
}
