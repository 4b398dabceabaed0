/*
 * Stand-in for SmartRefreshLayout 1.x's RefreshLayout interface (com.scwang.smartrefresh:
 * SmartRefreshLayout 1.x; that version is not served here). It hands on to the served 2.x
 * (io.github.scwang90:refresh-layout-kernel, package com.scwang.smart.refresh.layout).
 */
package com.scwang.smartrefresh.layout.api;

/**
 * The refresh layout as the app's refresh listeners receive it: everything 2.x's RefreshLayout
 * offers (finishRefresh and so on).
 */
public interface RefreshLayout extends com.scwang.smart.refresh.layout.api.RefreshLayout {
}
