/*
 * Stands in for the Baidu location SDK's Address (the SDK is not served here): the address parts
 * of a fix.
 */
package com.baidu.location;

/**
 * Address parts of a BDLocation. All fields are null when the fix was made without an address.
 */
public class Address {
    public final String province;
    public final String city;
    public final String district;
    public final String street;
    /** The whole address, e.g. "上海市黄浦区西藏中路268号". */
    public final String address;

    Address(String province, String city, String district, String street, String address) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
