// Stand-in for the Baidu Map SDK (a device/host SDK, not served): SDK-internal interface of the LBS cloud search
// centre, implemented by the in-tree com.baidu.platform.comjni.map.cloud.a.
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.cloud.CloudListener;

public interface ICloudCenter {
    void a(CloudListener listener);

    /** Cloud search. */
    boolean a(String url);

    /** Detail search. */
    boolean b(String url);

    /** Reverse geocoding. */
    boolean c(String url);
}
