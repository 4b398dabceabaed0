/*
 * Stands in for the Baidu location SDK's LocationClientOption (the SDK is not served here).
 */
package com.baidu.location;

/**
 * Settings of a LocationClient. The stand-in honours the scan span, the address flag and the mode
 * (which picks the fix type); the coordinate type is only kept.
 */
public class LocationClientOption {

    /** Accuracy mode (the SDK's spelling). */
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /** "bd09ll", "gcj02" or "bd09". Kept only: the stand-in position is used as given. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** Below 1000 ms one fix is made per start(); from 1000 ms on, one every span. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Whether fixes carry the address of the nearest known place. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    LocationMode getLocationMode() {
        return locationMode;
    }

    int getScanSpan() {
        return scanSpan;
    }

    boolean isNeedAddress() {
        return needAddress;
    }
}
