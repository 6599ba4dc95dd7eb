// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** Holds the kinds of a user's action on a push. */
public class ac {
    public enum a {
        Opened, ActionTaken
    }
}
