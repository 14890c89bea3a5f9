// Stand-in for the Baidu Location SDK (a device/host SDK, not served): the location client. It reports the fixed test
// location BDLocation.FIXED to its registered listeners, on the main thread (posted), once on
// start() and once on each requestLocation() while started; never by itself. The options are
// kept but do not change the result.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) return;
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    /** @return 0 when a location will be reported, 1 when the client is not started */
    public int requestLocation() {
        // Only 0 or 1 here; the SDK also returns 2 with no listener, 6 when too frequent.
        if (!started) return 1;
        report();
        return 0;
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(BDLocation.FIXED);
            }
        });
    }
}
