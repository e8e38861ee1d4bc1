/*
 * Ties analytics to the activity lifecycle. One EventUploader is made per creation, heartbeats are
 * switched on in onResume and off in onPause, and the uploader is destroyed in onDestroy.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.upload.EventUploader;

/**
 * The launcher activity: hands itself to CallMethodActivity for the game's ad calls, starts the
 * analytics agent and an EventUploader, which sends heartbeats while the app is shown.
 */
public class AppActivity extends Activity {
    private EventUploader eventUploader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CallMethodActivity.Init(this);
        // Runs before the uploader is built, so the database is already open when events start
        // being written.
        CAAgent.init(this);
        eventUploader = new EventUploader();
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventUploader.enableHeartbeat();
    }

    @Override
    protected void onPause() {
        eventUploader.disableHeartbeat();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // EventUploaderTest shows that destroy writes the events still pending, so nothing queued
        // is lost when the activity ends.
        eventUploader.destroy();
        super.onDestroy();
    }
}
