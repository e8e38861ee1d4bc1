/*
 * Holds one EventUploader and, when run, hands it to the static EventUploader.checkAndUploadLog,
 * which the tests also call directly.
 */
package com.cocos.analytics.upload;

/**
 * Checks for records and starts an upload; the scheduler runs it every 30 seconds.
 */
final class CheckUploadTask implements Runnable {
    private final EventUploader uploader;

    CheckUploadTask(EventUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void run() {
        EventUploader.checkAndUploadLog(uploader);
    }
}
