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
    /** The stand-ins need nothing started. */
    public static void initialize(Context context) {
    }
}
