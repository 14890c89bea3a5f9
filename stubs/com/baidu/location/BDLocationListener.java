// Stand-in for the Baidu Location SDK (a device/host SDK, not served): receives location results.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
