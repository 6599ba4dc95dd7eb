// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** A push that arrived. */
public class OSNotification {
    public final OSNotificationPayload payload;

    OSNotification(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
