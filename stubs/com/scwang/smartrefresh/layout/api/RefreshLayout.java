// Stand-in for SmartRefreshLayout 1.0's RefreshLayout interface, as the app's listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();
}
