// Stand-in for the Google Mobile Ads SDK class of this name (not available here): only the members the app calls.
// A plain view, coloured as a placeholder once its ad has loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import stub.Network;

public final class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setMinimumHeight((int) (80 * getResources().getDisplayMetrics().density));
        Network.load(getContext(), () -> setBackgroundColor(0xFFFFD54F), null);
    }
}
