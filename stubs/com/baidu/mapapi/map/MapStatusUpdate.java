// Stand-in for the Baidu Map SDK (a device/host SDK, not served): a change of the map status (target and/or zoom;
// null / NaN = unchanged).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
