// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

import android.content.Context;

/** Entry point: am.b(context) gives the builder that sets the handlers and starts the service. */
public class am {
    /** Hears that the user tapped a push or one of its buttons. */
    public interface j {
        void a(ae result);
    }

    /** Hears that a push arrived. */
    public interface k {
        void a(ab notification);
    }

    /** How a push shows while the app is in focus. */
    public enum l {
        None, InAppAlert, Notification
    }

    static k receivedHandler;
    static j openedHandler;

    public static c b(Context context) {
        return new c();
    }

    public static class c {
        private k received;
        private j opened;
        private l inFocusDisplaying = l.InAppAlert;
        private boolean unsubscribeWhenNotificationsDisabled;

        public c a(k handler) {
            received = handler;
            return this;
        }

        public c a(j handler) {
            opened = handler;
            return this;
        }

        public c a(l displayOption) {
            inFocusDisplaying = displayOption;
            return this;
        }

        public c a(boolean unsubscribe) {
            unsubscribeWhenNotificationsDisabled = unsubscribe;
            return this;
        }

        /** Starts the service: from now on, pushes reach the handlers. */
        public void a() {
            receivedHandler = received;
            openedHandler = opened;
        }
    }
}
