// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// Its texts and images are plain placeholders.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

public class NativeAd extends AdWithListener {

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        super(context);
    }

    public String getAdTitle() {
        return "Ad title";
    }

    public String getAdBody() {
        return "Ad body";
    }

    public String getAdSocialContext() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return "Install";
    }

    public Image getAdIcon() {
        return new Image();
    }

    public Image getAdCoverImage() {
        return new Image();
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
        view.setImageDrawable(new ColorDrawable(0xFF81C784));
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(v -> listener.onAdClicked(this));
    }
}
