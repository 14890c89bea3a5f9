/*
 * Turns a JSON object string into a map of its top-level keys.
 */
package com.lannelor.fmh.util.network;

import com.lannelor.fmh.log.PLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Json解析工具类
 *
 */
public class HHJsonUtil {

	/**
	 * 把Json对象的第一层转成Map：子对象为JSONObject，数组为JSONArray，null为JSONObject.NULL；不是Json时返回null
	 */
	public static Map<String, Object> getMapForJson(String jsonStr) {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Map<String, Object> map = new HashMap<>();
			Iterator<String> keys = jsonObject.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				// Values stay as org.json types, and the HashMap does not keep the key order.
				map.put(key, jsonObject.get(key));
			}
			return map;
		} catch (JSONException e) {
			// Invalid text, or a JSON value that is not an object, is logged and gives null.
			PLog.e("HHJsonUtil", e);
			return null;
		}
	}
}
