/*
 * Stands in for the Baidu location SDK's Address (the SDK is not served here): the address parts
 * of a fix.
 */
package com.baidu.location;

/**
 * Address parts of a BDLocation.
 */
public class Address {
    public final String city;
    /** The whole address, e.g. "上海市黄浦区西藏中路268号". */
    public final String address;

    Address(String city, String address) {
        this.city = city;
        this.address = address;
    }
}
