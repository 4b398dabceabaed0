/*
 * Stand-in for SmartRefreshLayout 1.x's SmartRefreshLayout (com.scwang.smartrefresh:
 * SmartRefreshLayout 1.x; that version is not served here). It is the served 2.x layout
 * (io.github.scwang90:refresh-layout-kernel 2.0.5, com.scwang.smart.refresh.layout) under the
 * 1.x class name that the layouts use, with the 1.x refresh listener.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh layout. 2.x shows nothing while pulled unless it has a header, so a classic
 * header (arrow, text, last update time) is added when the layout names none and no default
 * header creator was set.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout
        implements RefreshLayout {

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Calls the listener with this layout when a refresh starts.
     */
    public RefreshLayout setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout layout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        if (mRefreshHeader == null && sHeaderCreator == null && !isInEditMode()) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        super.onAttachedToWindow();
    }
}
