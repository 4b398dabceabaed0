/*
 * Stands in for the Baidu map SDK's SDKInitializer (the SDK is not served here). The map renderer
 * is not rebuilt, so there is no native engine or key check to start.
 */
package com.baidu.mapapi;

import android.content.Context;

/**
 * Called once by the application before any MapView is inflated.
 */
public class SDKInitializer {
    private static Context appContext;

    private SDKInitializer() {
    }

    /** Records the application context; the stand-ins need nothing else started. */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
