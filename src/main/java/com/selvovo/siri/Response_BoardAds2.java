/*
 * Holds the ad pieces for one board entry on top of Response_BASE: a native express ad view, a
 * native app install ad and the linear layout that hosts them. Each piece is set and read only
 * through plain accessors.
 */
package com.selvovo.siri;

import android.widget.LinearLayout;

import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

import java.io.Serializable;

public class Response_BoardAds2 extends Response_BASE implements Serializable {
    /**
     * The field has the same name as its type, so inside this class the bare name means the field,
     * and the setter assigns it without this.
     */
    private NativeExpressAdView NativeExpressAdView;
    private NativeAppInstallAd mNativeAppInstallAd;
    private LinearLayout rootView;

    public LinearLayout getRootView() {
        return rootView;
    }

    public void setRootView(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public NativeExpressAdView getNativeExpressAdView() {
        return NativeExpressAdView;
    }

    public void setNativeExpressAdView(NativeExpressAdView nativeExpressAdView) {
        NativeExpressAdView = nativeExpressAdView;
    }

    public NativeAppInstallAd getmNativeAppInstallAd() {
        return mNativeAppInstallAd;
    }

    public void setmNativeAppInstallAd(NativeAppInstallAd mNativeAppInstallAd) {
        this.mNativeAppInstallAd = mNativeAppInstallAd;
    }
}
