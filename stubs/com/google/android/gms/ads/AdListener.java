// Stand-in for the Google Mobile Ads SDK class of this name (not available here): only the members the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
