// Stand-in for the Baidu Map SDK (a device/host SDK, not served): an LBS cloud reverse geocoding result; only its status.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudRgcResult {
    public int status;

    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
