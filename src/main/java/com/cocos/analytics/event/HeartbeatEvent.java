/*
 * Snapshots the package name and the clock when the event is built, and writes them under fixed
 * keys in toJson, giving a new JSON object on each call.
 */
package com.cocos.analytics.event;

import android.content.Context;

import com.cocos.analytics.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the server that the app is running: its package name and the time of the heartbeat.
 */
public final class HeartbeatEvent extends Event {
    /**
     * Taken at construction, so a heartbeat that is queued now and serialised later still carries
     * its creation time.
     */
    private final long time = System.currentTimeMillis();
    private final String packageName;

    public HeartbeatEvent(Context context) {
        packageName = context.getPackageName();
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        // A failed put is logged, and the partly filled object is still returned, never null.
        try {
            json.put("event", "heartbeat");
            json.put("time", time);
            json.put("package", packageName);
        } catch (JSONException e) {
            Logger.logException(e);
        }
        return json;
    }
}
