// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// Showing the ad is the ad service's own part: show() shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;

import stub.Network;

public class InterstitialAd implements Ad {

    private final Context context;
    private AdListener listener;
    private Handler loading;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loading = Network.load(context, () -> listener.onAdLoaded(this), () -> listener.onError(this, AdError.NETWORK_ERROR));
    }

    public void destroy() {
        if (loading != null) {
            loading.removeCallbacksAndMessages(null);
        }
    }

    public void show() {
    }
}
