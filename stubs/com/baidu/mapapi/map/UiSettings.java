// Stand-in for the Baidu Map SDK (a device/host SDK, not served): the map's gesture switches (kept).
package com.baidu.mapapi.map;

public class UiSettings {
    private boolean rotate = true, overlooking = true;

    UiSettings() {
    }

    /**
     * Only stored here; the Baidu SDK switches the gesture.
     */
    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlooking = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlooking;
    }
}
