// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** What the user did with a push: the kind, and the id of the tapped button. */
public class OSNotificationAction {
    public enum ActionType {
        Opened, ActionTaken
    }

    public final ActionType type;
    public final String actionID;

    OSNotificationAction(ActionType type, String actionID) {
        this.type = type;
        this.actionID = actionID;
    }
}
