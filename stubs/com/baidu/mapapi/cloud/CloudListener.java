// Stand-in for the Baidu Map SDK (a device/host SDK, not served): receives the LBS cloud search results (used by the
// in-tree com.baidu.platform.comjni.map.cloud.a).
package com.baidu.mapapi.cloud;

public interface CloudListener {
    void onGetSearchResult(CloudSearchResult result, int error);

    void onGetDetailSearchResult(DetailSearchResult result, int error);

    void onGetCloudRgcResult(CloudRgcResult result, int error);
}
