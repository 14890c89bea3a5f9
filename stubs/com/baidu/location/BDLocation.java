// Stand-in for the Baidu Location SDK (a device/host SDK, not served): a location result. The stand-in's only
// location is FIXED: Haikou, Hainan (bd09ll), a network fix (loc type 161) with its address.
package com.baidu.location;

public class BDLocation {

    /** The fixed test location LocationClient reports. */
    public static final BDLocation FIXED = new BDLocation(161, 20.0440, 110.3300,
            "中国海南省海口市龙华区滨海大道", "中国", "海南省", "海口市", "龙华区", "滨海大道");

    private final int locType;
    private final double latitude, longitude;
    private final String addrStr, country, province, city, district, street;

    public BDLocation(int locType, double latitude, double longitude, String addrStr, String country,
                      String province, String city, String district, String street) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.addrStr = addrStr;
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
