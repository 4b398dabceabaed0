/*
 * Stands in for the Baidu map SDK's MapView (the SDK is not served here; the map renderer is not
 * rebuilt): a plain FrameLayout that draws no map.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds a BaiduMap. Children, in order: the map surface (index 0) and the logo (index 1, which apps
 * remove).
 */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new View(context));
        addView(new View(context));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The stand-in has no zoom controls. */
    public void showZoomControls(boolean show) {
    }

    /** Releases the map: no more status reports are made. */
    public void onDestroy() {
        map.destroy();
    }
}
