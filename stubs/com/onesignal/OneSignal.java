// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

import android.content.Context;

/** Entry point: startInit(context) gives the builder that sets the handlers and starts the service. */
public class OneSignal {
    /** Hears that the user tapped a push or one of its buttons. */
    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    /** Hears that a push arrived. */
    public interface NotificationReceivedHandler {
        void notificationReceived(OSNotification notification);
    }

    /** How a push shows while the app is in focus. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    static NotificationReceivedHandler receivedHandler;
    static NotificationOpenedHandler openedHandler;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {
        private NotificationReceivedHandler received;
        private NotificationOpenedHandler opened;

        public Builder setNotificationReceivedHandler(NotificationReceivedHandler handler) {
            received = handler;
            return this;
        }

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            opened = handler;
            return this;
        }

        /** A display option of the service; with no push server, this stand-in has no use for it. */
        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            return this;
        }

        /** A subscription option of the service; with no push server, this stand-in has no use for it. */
        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            return this;
        }

        /** Starts the service: from now on, pushes reach the handlers. */
        public void init() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
