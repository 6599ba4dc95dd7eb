// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** A push handed to the extender service before it is shown. */
public class OSNotificationReceivedResult {
    public final OSNotificationPayload payload;

    OSNotificationReceivedResult(OSNotificationPayload payload) {
        this.payload = payload;
    }
}
