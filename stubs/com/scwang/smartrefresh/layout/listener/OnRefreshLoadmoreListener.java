// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written from its callers in this project.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
