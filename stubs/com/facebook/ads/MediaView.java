// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// It shows the ad's cover image as a plain placeholder.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeAd ad) {
        setBackgroundColor(0xFF90CAF9);
        setMinimumHeight((int) (120 * getResources().getDisplayMetrics().density));
    }
}
