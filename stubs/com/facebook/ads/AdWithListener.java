// Part of the Facebook ad stand-ins (not an SDK class): what InterstitialAd and NativeAd share, loading
// through stub.Network and answering their listener, until destroy() drops the pending answer.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;

import stub.Network;

abstract class AdWithListener implements Ad {

    private final Context context;
    AdListener listener;
    private Handler loading;

    AdWithListener(Context context) {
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
}
