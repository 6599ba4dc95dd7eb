// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

/** What the user did with a push: a is the kind, b the id of the tapped button. */
public class ad {
    public final ac.a a;
    public final String b;

    ad(ac.a type, String actionId) {
        a = type;
        b = actionId;
    }
}
