package com.galrovio.canboss.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads iFlytek dictation results.
 */
public class JsonParser {

    /**
     * The recognized text of one result, {"ws":[{"cw":[{"w":"土豆"}, ...]}, ...]}: the first (best)
     * candidate word of every segment, joined. On text not in this form it gives what it read
     * before the fault.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
