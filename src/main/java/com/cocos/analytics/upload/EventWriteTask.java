/*
 * Wraps flushPendingEvents as a Runnable so the write happens on whichever executor runs it, not
 * on the thread that called addEvent.
 */
package com.cocos.analytics.upload;

/**
 * Writes the uploader's pending events to the database; addEvent queues it.
 */
final class EventWriteTask implements Runnable {
    private final EventUploader uploader;

    EventWriteTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        uploader.flushPendingEvents();
    }
}
