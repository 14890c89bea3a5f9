/*
 * Location listener that reads the address fields of each fix and then discards them, storing
 * nothing.
 */
package com.valdenia.utils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 实现定位回调监听
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        location.getAddrStr();
        location.getCountry();
        location.getProvince();
        location.getCity();
        location.getDistrict();
        location.getStreet();
    }
}
