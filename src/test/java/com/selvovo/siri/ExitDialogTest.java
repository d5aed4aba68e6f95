/*
 * Covers the dialog that MainActivity shows on back. Online, the dialog holds native ad views;
 * offline, it holds a NativeExpressAdView. A back press before any ad callback goes to the
 * platform. An activity destroyed before its ads load keeps its ad fields null. The interstitial
 * is created only when the first ad source fails. offline() changes the shared connectivity
 * shadow, so it must run before the activity that should see no network is started.
 */
package com.selvovo.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogTest {

    /**
     * Clearing the active network info makes the shadowed ConnectivityManager report no
     * connection, which makes the first ad source fail.
     */
    private static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Presses back and idles so the dialog appears, then checks its message and the labels of all
     * three buttons before returning it.
     */
    private static AlertDialog exitDialog(MainActivity activity) {
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the latest dialog shown, so the cast relies on the back press having opened an
        // AlertDialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.str_Comment), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.str_exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(R.string.str_review), dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals(activity.getString(R.string.str_CANCLE), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        return dialog;
    }

    @Test
    public void onlineTheDialogShowsTheNativeAdAndItsButtonsWork() {
        MainActivity activity = AppTest.start();
        AlertDialog dialog = exitDialog(activity);
        // Online, the dialog contains the native ad's title and body views, filled from the loaded
        // ad.
        assertEquals("Ad title", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Ad body", ((TextView) dialog.findViewById(R.id.native_ad_body)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling a second time also runs work that was posted while the first idle ran, before the
        // dialog's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The negative button only closes the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());

        // Each exitDialog call presses back again, so each button is clicked on a freshly shown
        // dialog.
        exitDialog(activity).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The neutral button opens this package's store page through a market URI.
        assertEquals("market://details?id=com.selvovo.siri", market.getDataString());

        exitDialog(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineTheDialogShowsTheAdMobView() {
        offline();
        MainActivity activity = AppTest.start();
        AlertDialog dialog = exitDialog(activity);
        // Offline, the native ad views are absent and adView holds the NativeExpressAdView
        // instead.
        assertNull(dialog.findViewById(R.id.native_ad_title));
        assertTrue(dialog.findViewById(R.id.adView) instanceof NativeExpressAdView);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeAnyAdCallbackIsThePlatformsBack() {
        // Since Android 13 the platform's back asks the system, which finishes the activity or
        // moves its task back and which Robolectric leaves out; its first step, popping the back
        // stack, shows that the press went there.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        // Pushes an empty transaction onto the back stack so that a pop can be observed.
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        // The stack is empty and no dialog was shown, so the press went to the platform. The
        // activity was only created, so no ad callback has arrived yet.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anActivityDestroyedBeforeItsAdsLoadGetsNoAdCallbacks() {
        offline();
        // Created and destroyed at once; the idle then lets any pending ad callbacks run before
        // the fields are checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().destroy().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ReflectionHelpers.getField(activity, "dialog"));
        assertNull(ReflectionHelpers.getField(activity, "mInterstitialAd"));
    }

    @Test
    public void theAdMobInterstitialIsRequestedOnlyWhenFacebooksFails() {
        // Online, mInterstitialAd stays null. After offline(), the next started activity sets it,
        // because the first source fails.
        assertNull(ReflectionHelpers.getField(AppTest.start(), "mInterstitialAd"));
        offline();
        assertNotNull(ReflectionHelpers.getField(AppTest.start(), "mInterstitialAd"));
    }
}
