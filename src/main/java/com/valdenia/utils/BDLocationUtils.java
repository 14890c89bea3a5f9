/*
 * Sets up a Baidu LocationClient for high-accuracy positioning and copies each received fix into
 * static fields of Const. doLocation creates the client on the application context, registers the
 * anonymous mListener and then applies the options in initLocation. The client must exist before
 * initLocation runs, because initLocation calls setLocOption on it. The listener writes longitude,
 * latitude and city into Const, where other code can read the latest values.
 */
package com.valdenia.utils;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valdenia.analysis.Const;

public class BDLocationUtils {

    public Context context;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();
    public Handler handler;

    public BDLocationUtils(Context context) {
        this.context = context;
    }

    public BDLocationUtils(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void doLocation() {
        mLocationClient = new LocationClient(context.getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener(mListener);    //注册监听函数
        initLocation();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式，高精度
        // bd09ll asks for Baidu's own latitude/longitude coordinate system, so the values stored
        // in Const are in that system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        option.setOpenGps(true);//设置是否使用gps
        mLocationClient.setLocOption(option);//需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
    }

    public BDLocationListener mListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            location.getLocType();
            location.getAddrStr();
            location.getCountry();
            location.getProvince();
            String city = location.getCity();
            location.getDistrict();
            location.getStreet();
            // Const is overwritten on every fix, and Const.ADDRESS receives only the city name,
            // not the full address string.
            Const.LONGITUDE = location.getLongitude();
            Const.LATITUDE = location.getLatitude();
            Const.ADDRESS = city;
        }
    };
}
