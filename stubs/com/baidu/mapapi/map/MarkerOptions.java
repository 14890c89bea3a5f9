// Stand-in for the Baidu Map SDK (a device/host SDK, not served): the options of a marker; position and icon are
// required (z-index and dragging have no effect on the stand-in).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * zIndex and draggable are ignored here, unlike the Baidu SDK.
     */
    public MarkerOptions zIndex(int zIndex) {
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (position == null) throw new IllegalStateException("when you add marker, you must set the position");
        if (icon == null) throw new IllegalStateException("when you add marker, you must set the icon");
        Marker marker = new Marker();
        marker.position = position;
        marker.icon = icon;
        return marker;
    }
}
