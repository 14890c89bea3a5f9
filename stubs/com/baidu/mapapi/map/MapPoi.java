// Stand-in for the Baidu Map SDK (a device/host SDK, not served): a point of interest on the base map (tapped POIs
// are never reported: the stand-in draws no base map).
package com.baidu.mapapi.map;

public final class MapPoi {
    MapPoi() {
    }
}
