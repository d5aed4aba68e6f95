// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
package com.facebook.ads;

public abstract class AbstractAdListener implements AdListener {

    @Override
    public void onError(Ad ad, AdError error) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }
}
