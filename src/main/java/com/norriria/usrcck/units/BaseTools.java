package com.norriria.usrcck.units;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BaseTools {

    public static String get_json_value(JSONObject jsonObject, String key, String def) {
        return jsonObject.optString(key, def);
    }

    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            for (Iterator<String> keys = jsonObject.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            BstLog.e("BaseTools", "jsonToMap: " + json, e);
        }
        return map;
    }
}
