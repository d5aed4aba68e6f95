// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
package com.facebook.ads;

public interface AdListener {

    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);
}
