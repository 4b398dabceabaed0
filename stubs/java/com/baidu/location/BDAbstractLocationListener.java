/*
 * Stands in for the Baidu location SDK's BDAbstractLocationListener (the SDK is not served here).
 */
package com.baidu.location;

/**
 * Receives the fixes a LocationClient delivers, on the main thread.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
