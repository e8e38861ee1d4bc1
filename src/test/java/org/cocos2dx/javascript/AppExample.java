/*
 * Drives the whole app under Robolectric. setup takes AppActivity through create, start and
 * resume, the three CallMethodActivity calls show and remove ads, and the long sleep lets the real
 * scheduled tasks post to a local server.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a user does and makes the ad calls that the game's scripts make. Run it with
 * the analytics server stand-in up: java stubs/AnalyticsServer.java &, then mvn -B test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws InterruptedException {
        // Sends android.util.Log output, Logger's included, to the console.
        ShadowLog.stream = System.out;
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        CallMethodActivity.miBannerAdd();
        CallMethodActivity.miInsertAdd();
        CallMethodActivity.miBannerAddDestroy();
        // one heartbeat comes after 60 s, the upload check after it sends it
        Thread.sleep(95_000);
        // Pausing turns heartbeats off before destroy shuts the uploader down.
        app.pause().stop().destroy();
    }
}
