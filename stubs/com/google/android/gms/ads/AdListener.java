// Stand-in for the ad service (com.google.android.gms.ads), with only what the app calls; no ads are fetched.
package com.google.android.gms.ads;

/** Hears what happens to an ad. Each event does nothing unless overridden. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
