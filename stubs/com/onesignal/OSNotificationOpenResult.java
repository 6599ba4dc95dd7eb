// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** A push that the user tapped, and what was tapped. */
public class OSNotificationOpenResult {
    public final OSNotification notification;
    public final OSNotificationAction action;

    OSNotificationOpenResult(OSNotification notification, OSNotificationAction action) {
        this.notification = notification;
        this.action = action;
    }
}
