/*
 * Exercises EventUploader end to end under Robolectric. Events go through addEvent or
 * sendHeartbeat into EventDatabase, and uploads go to a JDK HttpServer on localhost that records
 * each request body and answers with serverAnswer. Each test starts from an empty record table,
 * and tearDown stops the server so the port is free for the next test.
 */
package com.cocos.analytics.upload;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.HeartbeatEvent;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {
    /**
     * The server's handler thread writes to this list while the test thread reads it, which is why
     * it is a concurrent list.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private int serverAnswer = 200;
    private Context context;
    private EventUploader uploader;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        CAAgent.init(context);
        // Clears every stored record, whatever earlier tests or runs left, so each count starts at
        // zero.
        EventDatabase.deleteRecordsUpTo(Long.MAX_VALUE);
        uploader = new EventUploader();
        server = HttpServer.create(new InetSocketAddress("localhost", 8765), 0);
        server.createContext("/", exchange -> {
            received.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(serverAnswer, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void upload() throws Exception {
        // Calls the check directly instead of waiting for the scheduler, then blocks on uploadTask
        // so the assertions see the finished upload and delete.
        EventUploader.checkAndUploadLog(uploader);
        uploader.uploadTask.get();
    }

    @Test
    public void addedEventsAreStoredThenUploadedAndDeleted() throws Exception {
        uploader.addEvent(new HeartbeatEvent(context));
        // addEvent writes on another thread, so this polls every 20 ms, for up to about two
        // seconds, until the record appears.
        for (int i = 0; i < 100 && EventDatabase.getRecordCount() == 0; i++) {
            Thread.sleep(20);
        }
        assertEquals(1, EventDatabase.getRecordCount());

        upload();

        assertEquals(1, received.size());
        JSONArray batch = new JSONArray(received.get(0));
        assertEquals(1, batch.length());
        // addEvent stores the event under the type userEvent, and UploadTask nests the event's
        // JSON under the event key.
        assertEquals("userEvent", batch.getJSONObject(0).getString("type"));
        assertEquals("heartbeat", batch.getJSONObject(0).getJSONObject("event").getString("event"));
        assertEquals(0, EventDatabase.getRecordCount());
    }

    @Test
    public void recordsStayWhenTheServerAnswersAnError() throws Exception {
        serverAnswer = 500;
        uploader.addEvent(new HeartbeatEvent(context));

        upload();

        // The batch did reach the server, yet the 500 answer leaves the record in place.
        assertEquals(1, received.size());
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void heartbeatIsAddedOnlyWhileEnabled() {
        // flushPendingEvents runs on the test thread, so the write is finished before the count is
        // read and no polling is needed.
        EventUploader.sendHeartbeat(uploader);
        uploader.flushPendingEvents();
        // Heartbeats are off on a new uploader, so this call queued nothing.
        assertEquals(0, EventDatabase.getRecordCount());

        uploader.enableHeartbeat();
        EventUploader.sendHeartbeat(uploader);
        uploader.flushPendingEvents();
        assertEquals(1, EventDatabase.getRecordCount());

        uploader.disableHeartbeat();
        EventUploader.sendHeartbeat(uploader);
        uploader.flushPendingEvents();
        assertEquals(1, EventDatabase.getRecordCount());
    }

    @Test
    public void destroyWritesPendingEvents() throws Exception {
        // keeps the scheduler busy so that the event's write task can't run first
        Field scheduler = EventUploader.class.getDeclaredField("scheduler");
        scheduler.setAccessible(true);
        CountDownLatch release = new CountDownLatch(1);
        ((Executor) scheduler.get(uploader)).execute(() -> {
            try {
                release.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        uploader.addEvent(new HeartbeatEvent(context));
        uploader.destroy();
        // The count is already 1 right after destroy, while the queued write task is still
        // blocked, so destroy wrote the pending event itself.
        assertEquals(1, EventDatabase.getRecordCount());
        // Frees the blocked scheduler thread so that it does not hang after the test.
        release.countDown();
    }
}
