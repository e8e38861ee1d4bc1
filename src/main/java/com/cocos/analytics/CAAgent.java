/*
 * A process-wide singleton that must be initialised before the analytics code runs. init stores
 * the application context and the server URL, then opens EventDatabase, which reads that context
 * back through sharedInstance. The static inited flag only reports that init ran, and it is set
 * even when the URL lookup failed.
 */
package com.cocos.analytics;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cocos.analytics.log.Logger;
import com.cocos.analytics.upload.EventDatabase;

/**
 * The analytics agent: keeps the application context and the server URL from the manifest's
 * meta-data, and opens the event database at init.
 */
public final class CAAgent {
    private static final String SERVER_URL_KEY = "com.cocos.analytics.SERVER_URL";
    private static final CAAgent instance = new CAAgent();
    private static boolean inited = false;
    private Context context = null;
    private String serverUrl = null;

    public static CAAgent sharedInstance() {
        return instance;
    }

    public static boolean isInited() {
        return inited;
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    /**
     * Opens the database only when none is open, so a second init doesn't open another.
     */
    public static synchronized void init(Context context) {
        // Set first because EventDatabase.open reads the context through sharedInstance. Keeping
        // the application context, not the Activity passed in, means the agent does not hold that
        // Activity.
        instance.context = context.getApplicationContext();
        try {
            // If the package lookup throws, serverUrl keeps its previous value, which is null on
            // the first init.
            instance.serverUrl = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(SERVER_URL_KEY);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e);
        }
        if (!EventDatabase.isOpen()) {
            EventDatabase.open();
        }
        inited = true;
    }
}
