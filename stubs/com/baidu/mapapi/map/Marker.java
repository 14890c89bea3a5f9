// Stand-in for the Baidu Map SDK (a device/host SDK, not served): a marker (position, icon) on the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;

    Marker() {
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        if (icon == null) throw new IllegalArgumentException("marker's icon can not be null");
        this.icon = icon;
    }

    /** Draws this marker above the others: it moves to the end of the map's overlays. */
    public void setToTop() {
        if (map != null && map.overlays.remove(this)) map.overlays.add(this);
    }
}
