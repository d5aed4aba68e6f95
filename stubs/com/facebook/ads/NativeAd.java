// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// Its texts and images are plain placeholders.
package com.facebook.ads;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import stub.Network;

public class NativeAd implements Ad {

    public static class Image {
    }

    private final Context context;
    private AdListener listener;
    private Handler loading;

    public NativeAd(Context context, String placementId) {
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
