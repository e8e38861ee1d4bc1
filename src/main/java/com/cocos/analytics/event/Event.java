/*
 * The object toJson returns is what UploadTask later sends under a record's event key.
 */
package com.cocos.analytics.event;

import org.json.JSONObject;

/**
 * An analytics event, buffered by EventUploader as its JSON.
 */
public abstract class Event {
    public abstract JSONObject toJson();
}
