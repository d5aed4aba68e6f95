// Part of the ad stand-ins (not an SDK class): an ad loads the way a real SDK's does on this device.
package stub;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public final class Network {

    private Network() {
    }

    /**
     * Posts loaded to the main looper while the device is online, failed (when given) while it is offline.
     * The ad's destroy() drops the callback through the returned handler.
     */
    public static Handler load(Context context, Runnable loaded, Runnable failed) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        Runnable callback = network != null && network.isConnected() ? loaded : failed;
        Handler handler = new Handler(Looper.getMainLooper());
        if (callback != null) {
            handler.post(callback);
        }
        return handler;
    }
}
