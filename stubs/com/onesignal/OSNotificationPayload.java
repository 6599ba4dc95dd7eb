// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

import org.json.JSONObject;

/** What a push holds. */
public class OSNotificationPayload {
    public String notificationID;
    public String title;
    public String body;
    /** The push's data, or null. */
    public JSONObject additionalData;
}
