// Stand-in for the Facebook Audience Network SDK class of this name (not available here): only the members the app calls.
// The banner is a plain placeholder of banner size, coloured once it has loaded.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import stub.Network;

public class AdView extends View implements Ad {

    private Handler loading;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
    }

    public void loadAd() {
        loading = Network.load(getContext(), () -> setBackgroundColor(0xFFFFD54F), null);
    }

    public void destroy() {
        if (loading != null) {
            loading.removeCallbacksAndMessages(null);
        }
    }
}
