// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
package com.facebook.ads;

public class AdError {

    public static final AdError NETWORK_ERROR = new AdError();

    private AdError() {
    }
}
