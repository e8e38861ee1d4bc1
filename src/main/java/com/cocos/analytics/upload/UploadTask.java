/*
 * Does the read, send and delete steps in one pass. A cursor over at most MAX_RECORDS rows builds
 * a JSON array, HttpURLConnection posts it to CAAgent's server URL, and the response code decides
 * whether EventDatabase drops the sent rows.
 */
package com.cocos.analytics.upload;

import android.database.Cursor;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.log.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the oldest stored records to the analytics server as one JSON array, and deletes them
 * when the server answers 2xx. Otherwise they stay for the next check.
 */
final class UploadTask implements Runnable {
    private static final int MAX_RECORDS = 100;

    UploadTask(EventUploader uploader) {
    }

    @Override
    public void run() {
        JSONArray batch = new JSONArray();
        long lastId = -1;
        try (Cursor cursor = EventDatabase.getOldestRecords(MAX_RECORDS)) {
            while (cursor.moveToNext()) {
                // Rows arrive in id order, so after the loop lastId is the highest id in the
                // batch, which bounds the later delete.
                lastId = cursor.getLong(0);
                byte[] data = cursor.getBlob(2);
                JSONObject record = new JSONObject();
                record.put("type", cursor.getString(1));
                // The stored bytes are decoded as UTF-8 and parsed again, so the event sits in the
                // batch as a nested object; null data becomes JSON null.
                record.put("event", data == null ? JSONObject.NULL
                        : new JSONObject(new String(data, StandardCharsets.UTF_8)));
                batch.put(record);
            }
        } catch (JSONException e) {
            // One record that fails to parse stops the whole run before any request is made, so
            // nothing is deleted.
            Logger.logException(e);
            return;
        }
        try {
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(CAAgent.sharedInstance().getServerUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(batch.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Integer division keeps the hundreds digit: for 204, 204/100 is 2 and the rows are
            // deleted; for 500, 500/100 is 5 and they stay.
            if (code / 100 == 2) {
                EventDatabase.deleteRecordsUpTo(lastId);
            } else {
                Logger.error("upload failed, server answered " + code);
            }
        } catch (IOException e) {
            // A network failure also leaves the rows in place for the next check.
            Logger.logException(e);
        }
    }
}
