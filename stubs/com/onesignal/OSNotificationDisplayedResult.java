// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** A shown notification. */
public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
