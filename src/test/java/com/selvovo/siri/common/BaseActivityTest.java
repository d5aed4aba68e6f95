/*
 * Runs the helpers that MainActivity and its pages inherit, on a started app. It covers fragment
 * replacement with and without the back stack, back-stack popping, toasts, hiding the action bar,
 * and the loading dialog, which opens only once however often it is requested and closes on
 * request. Each replacement is checked after executePendingTransactions, because the transactions
 * are committed rather than run at once.
 */
package com.selvovo.siri.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.selvovo.siri.AppTest;
import com.selvovo.siri.MainActivity;
import com.selvovo.siri.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void inheritedHelpersWorkOnTheRunningApp() {
        MainActivity activity = AppTest.start();
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The first fragment is the talk page, used here through its BaseFragment helpers.
        BaseFragment talk = (BaseFragment) fragments.getFragments().get(0);

        Fragment replaced = new Fragment();
        // Replace adds the fragment with the tag "STARS".
        activity.Replace(R.id.adViewContainer, replaced);
        fragments.executePendingTransactions();
        assertSame(replaced, fragments.findFragmentByTag("STARS"));

        // With false, the replacement is not added to the back stack, so Get_Stack stays 0.
        talk.replace(R.id.adViewContainer, new Fragment(), false);
        fragments.executePendingTransactions();
        assertEquals(0, activity.Get_Stack());
        // With true, the replacement adds one entry. The tagged overload also adds one, giving two
        // entries in all.
        talk.replace(R.id.adViewContainer, new Fragment(), true);
        Fragment tagged = new Fragment();
        talk.replace(R.id.adViewContainer, tagged, "tagged");
        fragments.executePendingTransactions();
        assertEquals(2, activity.Get_Stack());
        assertSame(tagged, fragments.findFragmentByTag("tagged"));
        // back pops one entry, so two entries become one.
        talk.back();
        fragments.executePendingTransactions();
        assertEquals(1, activity.Get_Stack());

        talk.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // setActionBar leaves the action bar hidden.
        activity.setActionBar();
        assertFalse(activity.getActionBar().isShowing());
    }

    @Test
    public void loadingDialogShowsOnceAndCloses() {
        MainActivity activity = AppTest.start();
        activity.showLoadingDialog();
        // A second call while the dialog is showing must not open another, so only one dialog is
        // shown.
        activity.showLoadingDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The exact class is checked, so a plain ProgressDialog would fail.
        assertSame(KevinProgressDialog.class, loading.getClass());
        activity.closeLoadingDialog();
        assertFalse(loading.isShowing());
    }
}
