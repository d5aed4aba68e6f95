/*
 * Drives the settings page, which is pager page 2, and checks two radio-like groups of seven
 * checkbox buttons. The first group picks the target language, stored as Const TALK_STATUS (its
 * index). The second picks the speech input language, stored as Const Send_Type (a language tag).
 * With nothing stored, the page shows index 0 and index 3. Each choice is stored, shown at once,
 * and shown again by a freshly started activity.
 */
package com.selvovo.siri;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selvovo.siri.fragment.SettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {

    /**
     * All five arrays are parallel by index. For example, index 3 is Korean: ko_btn or ko_view
     * store TALK_STATUS 3, and ko_btn_df or ko_view_df store "ko-KR".
     */
    private static final int[] LANGUAGES = {R.id.en_btn, R.id.ch_btn, R.id.jp_btn, R.id.ko_btn, R.id.gm_btn, R.id.fr_btn, R.id.sp_btn};
    private static final int[] ROWS = {R.id.en_view, R.id.ch_view, R.id.jp_view, R.id.ko_view, R.id.gm_view, R.id.fr_view, R.id.sp_view};
    private static final int[] INPUTS = {R.id.en_btn_df, R.id.ch_btn_df, R.id.jp_btn_df, R.id.ko_btn_df, R.id.gm_btn_df, R.id.fr_btn_df, R.id.sp_btn_df};
    private static final int[] INPUT_ROWS = {R.id.en_view_df, R.id.ch_view_df, R.id.jp_view_df, R.id.ko_view_df, R.id.gm_view_df, R.id.fr_view_df, R.id.sp_view_df};
    private static final String[] TAGS = {"en-US", "cmn-Hans-CN", "ja-JP", "ko-KR", "de-de", "fr-fr", "es-es"};

    /**
     * Starts a new activity, moves the pager to page 2 and idles so the settings fragment's view
     * exists.
     */
    private static View settings() {
        MainActivity activity = AppTest.start();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        return AppTest.page(activity, SettingFragment.class);
    }

    /** Exactly the button at checked shows b_checkbox_on. */
    private static void assertChecked(View page, int[] buttons, int checked) {
        // Each button's background must come from b_checkbox_on at the checked index and from
        // b_checkbox_off everywhere else.
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(i == checked ? R.drawable.b_checkbox_on : R.drawable.b_checkbox_off,
                    shadowOf(page.findViewById(buttons[i]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void unsetValuesShowEnglishAndKorean() {
        View page = settings();
        // With no stored values, the first group shows index 0 (English) and the second shows
        // index 3 (Korean).
        assertChecked(page, LANGUAGES, 0);
        assertChecked(page, INPUTS, 3);
    }

    @Test
    public void rowsAndButtonsStoreTheChoiceAndItIsShownAgain() {
        View page = settings();
        // Walking from 6 down to 0 makes every click change the previous choice. Even indices
        // click the row for the target language and the button for the input; odd indices do the
        // opposite, so both kinds of control are covered.
        for (int i = LANGUAGES.length - 1; i >= 0; i--) {
            page.findViewById(i % 2 == 0 ? ROWS[i] : LANGUAGES[i]).performClick();
            assertEquals(i, Const.getTALK_STATUS(page.getContext()));
            assertChecked(page, LANGUAGES, i);
            page.findViewById(i % 2 == 0 ? INPUTS[i] : INPUT_ROWS[i]).performClick();
            assertEquals(TAGS[i], Const.getSend_Type(page.getContext()));
            assertChecked(page, INPUTS, i);
        }
        // fr_view stores index 5 and jp_btn_df stores "ja-JP", index 2. A new activity must show
        // both, so the choices come from stored values rather than from the old view.
        page.findViewById(R.id.fr_view).performClick();
        page.findViewById(R.id.jp_btn_df).performClick();
        View again = settings();
        assertChecked(again, LANGUAGES, 5);
        assertChecked(again, INPUTS, 2);
    }
}
