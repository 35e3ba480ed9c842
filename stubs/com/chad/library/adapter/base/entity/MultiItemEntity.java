// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), written from its callers in this project.
package com.chad.library.adapter.base.entity;

/**
 * An item of a BaseMultiItemQuickAdapter: its type picks the row layout given to addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
