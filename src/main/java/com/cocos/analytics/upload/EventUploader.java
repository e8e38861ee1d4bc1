/*
 * Buffers analytics events in memory, writes them as "userEvent" records to EventDatabase, and
 * hands uploads to a single-thread executor. One scheduler thread runs a CheckUploadTask every 30
 * seconds and a HeartbeatTask every 60 seconds, and it also runs the EventWriteTask that addEvent
 * queues for each new event. addEvent and flushPendingEvents share a static lock around
 * pendingEvents, so appends and drains never interleave. checkAndUploadLog flushes the buffer
 * before deciding whether to submit an upload, and destroy flushes before shutting both executors
 * down.
 */
package com.cocos.analytics.upload;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.Event;
import com.cocos.analytics.event.HeartbeatEvent;
import com.cocos.analytics.log.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

public final class EventUploader {
    private ScheduledExecutorService scheduler = null;
    ExecutorService executor = null;
    /**
     * Future of the latest submitted upload; checkAndUploadLog replaces it only when it is null or
     * done, so that path never starts a second upload while one is running.
     */
    Future uploadTask = null;
    
    private JSONArray pendingEvents = new JSONArray();
    
    /**
     * Static, so every EventUploader instance shares this one lock for appends to and replacement
     * of pendingEvents.
     */
    private static final Object pendingLock = new Object();
    /**
     * Starts false, so sendHeartbeat queues nothing until enableHeartbeat is called.
     */
    boolean heartbeatEnabled = false;

    /**
     * Returns null for null input or if UTF-8 is unsupported; otherwise "abc" gives 3 bytes and
     * "é" gives 2.
     */
    private static byte[] toUtf8Bytes(String string) {
        byte[] bytes = null;
        if (string != null) {
            try {
                bytes = string.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                // leaves the result null
            }
        }
        return bytes;
    }

    public EventUploader() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Fixed delay: the first run comes after 30 s and each later run starts 30 s after the
        // previous one finishes, so a slow run pushes the next one back.
        scheduler.scheduleWithFixedDelay(new CheckUploadTask(this),
                30L, 30L, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 60L, 60L, TimeUnit.SECONDS);

        executor = Executors.newSingleThreadExecutor();
    }

    /**
     * Does nothing until the agent is initialized, and it tries to open the database at most once
     * per call.
     */
    static void checkAndUploadLog(EventUploader uploader) {
        Logger.debug("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
            }
            if (!EventDatabase.isOpen()) {
                Logger.error("checkAndUploadLog, database is not open!");
            } else {
                uploader.flushPendingEvents();
                // start a new upload only when records exist and no upload is running
                if (EventDatabase.getRecordCount() != 0 && (uploader.uploadTask == null || uploader.uploadTask.isDone())) {
                    uploader.uploadTask = uploader.executor.submit(new UploadTask(uploader));
                }
            }
        }
    }

    static void sendHeartbeat(EventUploader uploader) {
        if (uploader.heartbeatEnabled) {
            Logger.debug("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                uploader.addEvent(new HeartbeatEvent(context));
            }
        }
    }

    public final void destroy() {
        Logger.debug("destroy...");
        // Writes pending events to the database, then shuts down the scheduler and executor.
        flushPendingEvents();
        // shutdown lets already queued tasks finish but rejects new ones, so an addEvent after
        // destroy throws RejectedExecutionException from scheduler.execute.
        scheduler.shutdown();
        executor.shutdown();
    }

    /**
     * Synchronized on the instance so records go in one at a time; when the database is closed the
     * event is only logged and not stored.
     */
    private synchronized void addRecordToDatabase(final String type, final String data) {
    	if(!EventDatabase.isOpen()) {
            Logger.error("addRecordToDataBase, database init failed!");
            return;
        }

        EventDatabase.addRecord(type, toUtf8Bytes(data));
    }

    final void flushPendingEvents() {
        if (pendingEvents != null) {
            synchronized (pendingLock) {
                for (int i = 0; i < pendingEvents.length(); i++) {
                    try {
                        addRecordToDatabase("userEvent", pendingEvents.get(i).toString());
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
                // Replaces the buffer even when records were skipped: with three buffered events
                // and a closed database, all three are gone after this line.
                pendingEvents = new JSONArray();
            }
        }
    }

    public final void addEvent(Event event) {
        if (pendingEvents == null)
            return;

        synchronized (pendingLock) {
            // Appending and queuing the write task under the same lock keeps them in step with
            // concurrent flushes; the task runs on the scheduler thread after any check or
            // heartbeat already running there.
            pendingEvents.put(event.toJson());
            scheduler.execute(new EventWriteTask(this));
        }
    }

    public final void disableHeartbeat() {
        heartbeatEnabled = false;
    }

    public final void enableHeartbeat() {
        heartbeatEnabled = true;
    }
}
