/*
 * Groups small value classes, each bundling the values of one selection or change so they travel
 * as a single object. Every class takes all of its fields in one constructor and exposes them as
 * public mutable fields with no checks, so any argument, null included, is stored as given. Ids
 * are Strings in ProvinceEvent and CityEvent but ints in RefreshLogisticsEvent,
 * LogisticsReceiverEvent and CargoAddressEvent.
 */
package driver.tom.com.chemabanglogistics.event;

import com.baidu.mapapi.model.LatLng;

import driver.tom.com.chemabanglogistics.bean.RouteBean;

public class EventClass {
    public static class ProvinceEvent {
        public String id;
        public String name;

        public ProvinceEvent(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    public static class CityEvent {
        public String id;
        public String name;

        public CityEvent(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Combines a province and a city, each as a name plus a String id, with the free-text address.
     */
    public static class AddressEvent {
        public String provinceName;
        public String provinceId;
        public String cityName;
        public String cityId;
        public String detailedAddress;

        /**
         * The tailAddress argument is stored in detailedAddress.
         */
        public AddressEvent(String provinceName, String provinceId, String cityName, String cityId, String tailAddress) {
            this.provinceName = provinceName;
            this.provinceId = provinceId;
            this.cityName = cityName;
            this.cityId = cityId;
            this.detailedAddress = tailAddress;
        }
    }

    public static class LicenseEvent {
        public String ivStr;

        public LicenseEvent(String ivStr) {
            this.ivStr = ivStr;
        }
    }

    /**
     * Bank account data: the holder name, the opening bank and the card number, all kept as
     * Strings.
     */
    public static class AccountEvent {
        public String name;
        public String openBank;
        public String bankCardNum;

        public AccountEvent(String name, String openBank, String bankCardNum) {
            this.name = name;
            this.openBank = openBank;
            this.bankCardNum = bankCardNum;
        }
    }

    /**
     * Filter values with start and end province and city as int ids, plus a company name, an int
     * type, and car length and type as Strings.
     */
    public static class RefreshLogisticsEvent {
        public int start_province;
        public int start_city;
        public int end_province;
        public int end_city;
        public String company_name;
        public int type;
        public String car_length;
        public String car_type;

        public RefreshLogisticsEvent(int start_province, int start_city, int end_province, int end_city, String company_name, int type, String car_length, String car_type) {
            this.start_province = start_province;
            this.start_city = start_city;
            this.end_province = end_province;
            this.end_city = end_city;
            this.company_name = company_name;
            this.type = type;
            this.car_length = car_length;
            this.car_type = car_type;
        }
    }

    /**
     * Pairs a logistics entry, given as an int id and a name, with an int receiver id and an int
     * type.
     */
    public static class LogisticsReceiverEvent {
        public int logisticsId;
        public String logisticsName;
        public int receiverId;
        public int type;

        public LogisticsReceiverEvent(int logisticsId, String logisticsName, int receiverId,int type) {
            this.logisticsId = logisticsId;
            this.logisticsName = logisticsName;
            this.receiverId = receiverId;
            this.type = type;
        }
    }

    /**
     * A Baidu map coordinate together with its address text.
     */
    public static class LocationEvent {
        public LatLng latLng;
        public String address;

        public LocationEvent(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }
    }

    /**
     * Extends what LocationEvent carries with a name, int province and city ids, a boolean flag
     * and an int type.
     */
    public static class CargoAddressEvent {
        public String name;
        public LatLng latLng;
        public int provinceId;
        public int cityId;
        public String address;
        public boolean flag;
        public int type;

        public CargoAddressEvent(String name, LatLng latLng, int provinceId, int cityId, String address, boolean flag, int type) {
            this.name = name;
            this.latLng = latLng;
            this.provinceId = provinceId;
            this.cityId = cityId;
            this.address = address;
            this.flag = flag;
            this.type = type;
        }
    }

    /**
     * Car length and car type as Strings, matching the car_length and car_type fields of
     * RefreshLogisticsEvent.
     */
    public static class CarLengthTypeEvent {
        public String length;
        public String type;

        public CarLengthTypeEvent(String length, String type) {
            this.length = length;
            this.type = type;
        }
    }

    public static class TagEvent {
        public String name;
        public int tag;

        public TagEvent(String name, int tag) {
            this.name = name;
            this.tag = tag;
        }
    }

    /**
     * Start, end and mouthStr are all Strings, so no parsing or ordering of the times happens
     * here.
     */
    public static class SelectTimeEvent {
        public String startTimeStr;
        public String endTimeStr;
        public String mouthStr;
        public boolean flag;//是否代表查询全部时间的默认条件

        public SelectTimeEvent(String startTimeStr, String endTimeStr, String mouthStr,boolean flag) {
            this.startTimeStr = startTimeStr;
            this.endTimeStr = endTimeStr;
            this.mouthStr = mouthStr;
            this.flag = flag;
        }
    }

    /**
     * Wraps a RouteBean with an int flag, which, unlike SelectTimeEvent's boolean flag, can hold
     * more than two values.
     */
    public static class RouteEvent {
        public RouteBean routeBean;
        public int flag;

        public RouteEvent(RouteBean routeBean, int flag) {
            this.routeBean = routeBean;
            this.flag = flag;
        }
    }

    /**
     * This class and SelectDriverEvent each carry an int id with a display name, here for a
     * receiver.
     */
    public static class SelectCarConditionEvent{
        public int id;
        public String receiveName;

        public SelectCarConditionEvent(int id, String receiveName) {
            this.id = id;
            this.receiveName = receiveName;
        }
    }

    public static class SelectDriverEvent{
        public int driverId;
        public String driverName;

        public SelectDriverEvent(int driverId, String driverName) {
            this.driverId = driverId;
            this.driverName = driverName;
        }
    }

    /**
     * Holds only an int flag and leaves its meaning to the code that reads it.
     */
    public static class RefreshNocationEvent{
        public int flag;

        public RefreshNocationEvent(int flag) {
            this.flag = flag;
        }
    }


    /**
     * A time range as two Strings, without SelectTimeEvent's month string or default-condition
     * flag.
     */
    public static class OrderBillSelectTimeEvent{
        public String startTime;
        public String endTime;

        public OrderBillSelectTimeEvent(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /**
     * Carries a single int code as received, with no interpretation here.
     */
    public static class WechatPayEvent{
        public int code;

        public WechatPayEvent(int code) {
            this.code = code;
        }
    }
}
