// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), written from its callers in this project.
package com.scwang.smartrefresh.layout.api;

/**
 * A layout that refreshes on a pull down and loads more on a pull up.
 */
public interface RefreshLayout {
    void setEnableRefresh(boolean enabled);

    void setEnableLoadmore(boolean enabled);
}
