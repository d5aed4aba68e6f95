// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// Showing the ad is the ad service's own part: show() shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends AdWithListener {

    public InterstitialAd(Context context, String placementId) {
        super(context);
    }

    public void show() {
    }
}
