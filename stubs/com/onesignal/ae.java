// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** A push that the user tapped (a) and what was tapped (b). */
public class ae {
    public final ab a;
    public final ad b;

    ae(ab notification, ad action) {
        a = notification;
        b = action;
    }
}
