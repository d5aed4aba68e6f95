// Stand-in for the Google Mobile Ads SDK class of this name (not available here): only the members the app calls.
// Showing the ad is the ad service's own part: show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

import stub.Network;

public final class InterstitialAd {

    private final Context context;
    private AdListener listener;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        Network.load(context, () -> listener.onAdLoaded(), null);
    }

    public void show() {
    }
}
