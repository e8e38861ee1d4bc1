/*
 * Wraps the static EventUploader.sendHeartbeat as a Runnable. Whether a heartbeat is added depends
 * on the uploader's enable flag, not on this task.
 */
package com.cocos.analytics.upload;

/**
 * Sends a heartbeat while heartbeats are enabled; the scheduler runs it every 60 seconds.
 */
final class HeartbeatTask implements Runnable {
    private final EventUploader uploader;

    HeartbeatTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        EventUploader.sendHeartbeat(uploader);
    }
}
