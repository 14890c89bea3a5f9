// Stand-in for the Baidu Map SDK (a device/host SDK, not served): the map controller. It keeps the
// overlays added (in drawing order), the map status (zoom kept within setMaxAndMinZoomLevel) and
// the listeners. setMapStatus/animateMapStatus change the status at once and, as the SDK does
// after its animation, report start/change/finish to the OnMapStatusChangeListener from a later
// main-looper message. Stand-in extras for tests: getOverlays(), getMapStatus(),
// performMarkerClick(Marker), performMapClick(LatLng).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChangeStart(MapStatus status, int reason);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    /** Reason given to onMapStatusChangeStart(MapStatus, int) for changes made by the app. */
    static final int REASON_DEVELOPER_ANIMATION = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private OnMapClickListener mapClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private MapStatus status = new MapStatus(new LatLng(39.915, 116.404), 12f); // Beijing
    private float maxZoom = 21f, minZoom = 4f;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMaxAndMinZoomLevel(float max, float min) {
        maxZoom = max;
        minZoom = min;
    }

    public MapStatus getMapStatus() {
        return status;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    private void apply(MapStatusUpdate update) {
        LatLng target = update.target != null ? update.target : status.target;
        float zoom = Float.isNaN(update.zoom) ? status.zoom : Math.max(minZoom, Math.min(maxZoom, update.zoom));
        final MapStatus next = new MapStatus(target, zoom);
        status = next;
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusChangeListener;
                if (l == null) return;
                l.onMapStatusChangeStart(next);
                l.onMapStatusChangeStart(next, REASON_DEVELOPER_ANIMATION);
                l.onMapStatusChange(next);
                l.onMapStatusChangeFinish(next);
            }
        });
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
    }

    /** Stand-in extra: the overlays on the map, in drawing order (a marker moved to top is last). */
    public List<Overlay> getOverlays() {
        return Collections.unmodifiableList(new ArrayList<>(overlays));
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    /** Adds a marker click listener (several may be set; removeMarkerClickListener removes one). */
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) markerClickListeners.add(listener);
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusChangeListener = listener;
    }

    /** Stand-in extra: a tap on a marker on the map; true if a listener consumed it. */
    public boolean performMarkerClick(Marker marker) {
        if (marker.map != this) throw new IllegalArgumentException("marker is not on this map");
        boolean handled = false;
        for (OnMarkerClickListener l : new ArrayList<>(markerClickListeners)) {
            handled |= l.onMarkerClick(marker);
        }
        return handled;
    }

    /** Stand-in extra: a tap on the map away from markers and POIs. */
    public void performMapClick(LatLng point) {
        if (mapClickListener != null) mapClickListener.onMapClick(point);
    }
}
