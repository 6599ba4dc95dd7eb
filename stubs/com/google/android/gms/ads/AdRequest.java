// Stand-in for the ad service (com.google.android.gms.ads), with only what the app calls; no ads are fetched.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
