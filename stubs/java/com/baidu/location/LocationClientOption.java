/*
 * Stands in for the Baidu location SDK's LocationClientOption (the SDK is not served here).
 */
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in honours the scan span only: fixes always carry an
 * address and are GPS fixes in the coordinates given.
 */
public class LocationClientOption {

    /** Accuracy mode (the SDK's spelling). */
    public enum LocationMode {
        Hight_Accuracy
    }

    private int scanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /** Below 1000 ms one fix is made per start(); from 1000 ms on, one every span. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
    }

    int getScanSpan() {
        return scanSpan;
    }
}
