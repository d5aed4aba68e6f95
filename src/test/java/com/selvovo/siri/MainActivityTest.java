/*
 * Starts MainActivity and checks the state of its first screen: page 0 of the pager, all three tab
 * buttons visible, a banner AdView in adViewContainer, and the start_enter and start_exit
 * transition. It then checks that selecting a page, either by tapping its tab or by setting the
 * pager item, gives only that page's tab the _on background.
 */
package com.selvovo.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startOpensTheTalkPageWithTabsAndBanner() {
        MainActivity activity = AppTest.start();
        // Page 0, the talk page, is the page shown first.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        for (int tab : new int[]{R.id.interpretation_btn, R.id.trans_btn, R.id.setting_btn}) {
            assertEquals(View.VISIBLE, activity.findViewById(tab).getVisibility());
        }
        RelativeLayout banner = activity.findViewById(R.id.adViewContainer);
        // The banner container's first child is the com.facebook.ads AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(R.anim.start_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.start_exit, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void tabsAndSwipesSelectThePageAndItsButton() {
        MainActivity activity = AppTest.start();
        ViewPager pager = activity.findViewById(R.id.pager);
        int[] tabs = {R.id.interpretation_btn, R.id.trans_btn, R.id.setting_btn};
        // backgrounds[page][tab] gives the drawable each tab should show when that page is
        // selected; only the selected page's tab uses its _on drawable.
        int[][] backgrounds = {
                {R.drawable.b_nav_interpretation_on, R.drawable.b_nav_translation_off, R.drawable.b_nav_setting_off},
                {R.drawable.b_nav_interpretation_off, R.drawable.b_nav_translation_on, R.drawable.b_nav_setting_off},
                {R.drawable.b_nav_interpretation_off, R.drawable.b_nav_translation_off, R.drawable.b_nav_setting_on}};
        // The order 2, 1, 0 makes every click change the page and ends back on page 0.
        for (int page : new int[]{2, 1, 0}) {
            activity.findViewById(tabs[page]).performClick();
            assertEquals(page, pager.getCurrentItem());
            assertBackgrounds(activity, tabs, backgrounds[page]);
        }
        // The order 1, 2, 0 again changes the page each time. Idling lets the pager's page-change
        // handling update the tabs.
        for (int page : new int[]{1, 2, 0}) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertBackgrounds(activity, tabs, backgrounds[page]);
        }
    }

    private static void assertBackgrounds(MainActivity activity, int[] tabs, int[] backgrounds) {
        for (int i = 0; i < tabs.length; i++) {
            // getCreatedFromResId returns the resource id the drawable was loaded from, which
            // identifies which background is set.
            assertEquals(backgrounds[i], shadowOf(activity.findViewById(tabs[i]).getBackground()).getCreatedFromResId());
        }
    }
}
