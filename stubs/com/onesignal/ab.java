// Stand-in for the push service (com.onesignal), with only what the app calls; no push server is reached.
package com.onesignal;

import org.json.JSONObject;

/** A push that arrived; d is its payload. */
public class ab {
    public final a d;

    ab(a payload) {
        d = payload;
    }

    public static class a {
        /** The push id. */
        public String a;
        public String b;
        public String c;
        /** The additional data, or null. */
        public JSONObject f;
    }
}
