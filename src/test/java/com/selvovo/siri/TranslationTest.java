/*
 * Exercises the Write and Talk pages against TranslatorService, which answers with the language
 * code in brackets before the sent text, such as "[de] hello". A result reads as a recognised line
 * and a translated line. The pages speak the translation through TextToSpeech, and repeat either
 * speaks it again or translates again. The Talk page needs the Google app before it starts
 * TalkActivity. Toasts on the Talk page carry a prefix that the Write page's do not. Leaving the
 * app during a translation, or failing to reach the service, must leave no stale result. Each test
 * gets a new activity, but the service is shared.
 */
package com.selvovo.siri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvovo.siri.fragment.TalkFragment;
import com.selvovo.siri.fragment.WriteFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import stub.TranslatorService;

@RunWith(RobolectricTestRunner.class)
public class TranslationTest {

    /**
     * The package whose launcher activity the Talk page looks for before it starts TalkActivity.
     */
    private static final String GOOGLE = "com.google.android.googlequicksearchbox";
    /**
     * Static, so the service is started once and reused by every test in this class.
     */
    private static TranslatorService service;

    private MainActivity activity;

    @Before
    public void startService() throws Exception {
        if (service == null) {
            service = TranslatorService.start();
        }
        activity = AppTest.start();
    }

    private View writePage() {
        return AppTest.page(activity, WriteFragment.class);
    }

    /**
     * Reads the page fragment's private _tts field by reflection, so the shadow can report what
     * was spoken.
     */
    private static TextToSpeech speech(MainActivity activity, Class<? extends Fragment> page) {
        return ReflectionHelpers.getField(AppTest.fragment(activity, page), "_tts");
    }

    /** Types the text on the Write page, taps talk_btn and waits for the result. */
    private View write(String text) throws InterruptedException {
        View page = writePage();
        ((EditText) page.findViewById(R.id.input_edit_)).setText(text);
        page.findViewById(R.id.talk_btn).performClick();
        // The translation finishes asynchronously, so the test polls until result_text is filled.
        AppTest.waitUntil(() -> !result(page).isEmpty());
        return page;
    }

    private static String result(View page) {
        return ((TextView) page.findViewById(R.id.result_text)).getText().toString();
    }

    @Test
    public void writePageTranslatesIntoTheChosenLanguageAndSpeaks() throws Exception {
        // Index 4 is German in the settings order, which gives a "[de]" result spoken with
        // Locale.GERMAN.
        Const.setTALK_STATUS(activity, 4);
        View page = writePage();
        ((EditText) page.findViewById(R.id.input_edit_)).setText("안녕 \"친구\"");
        page.findViewById(R.id.talk_btn).performClick();
        // A single loading dialog is shown while the request runs, and it is closed once the
        // result arrives.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AppTest.waitUntil(() -> !result(page).isEmpty());
        assertEquals("인식문장 : 안녕 \"친구\"\n번역문장 : [de] 안녕 \"친구\"", result(page));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        TextToSpeech tts = speech(activity, WriteFragment.class);
        assertEquals("[de] 안녕 \"친구\"", shadowOf(tts).getLastSpokenText());
        assertEquals(Locale.GERMAN, shadowOf(tts).getCurrentLanguage());
        // After a successful translation the repeat button is shown and Image_View is hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.repeat_btn).getVisibility());
        assertEquals(View.INVISIBLE, page.findViewById(R.id.Image_View).getVisibility());
    }

    @Test
    public void emptyInputSendsNothing() {
        writePage().findViewById(R.id.talk_btn).performClick();
        // Empty input gives a toast; no loading dialog is shown, so no request is sent.
        assertEquals("문자를 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }

    /** Installs the Google app, which the Talk page needs before it starts TalkActivity. */
    private void googleApp() {
        // Registers a launcher activity for GOOGLE, so that a query for that package's launcher
        // intent finds the app.
        ResolveInfo google = new ResolveInfo();
        google.activityInfo = new ActivityInfo();
        google.activityInfo.packageName = GOOGLE;
        google.activityInfo.name = GOOGLE + ".Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(GOOGLE), google);
    }

    @Test
    public void talkPageTranslatesTheFirstRecognisedSentence() throws Exception {
        googleApp();
        View page = AppTest.page(activity, TalkFragment.class);
        page.findViewById(R.id.talk_btn).performClick();
        // The Talk page starts TalkActivity for a result rather than listening itself.
        ShadowActivity.IntentForResult talk = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TalkActivity.class.getName(), talk.intent.getComponent().getClassName());

        // A result code equal to ERROR_NETWORK is turned into the network error toast.
        shadowOf(activity).receiveResult(talk.intent, SpeechRecognizer.ERROR_NETWORK, null);
        assertEquals("아몰랑...네트워크 오류가 발생했습니다.", ShadowToast.getTextOfLatestToast());

        page.findViewById(R.id.talk_btn).performClick();
        talk = shadowOf(activity).getNextStartedActivityForResult();
        Intent data = new Intent().putStringArrayListExtra(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList("hello", "yellow")));
        // Only the first sentence, "hello", is translated. The target language is unset here, so
        // index 0 gives "[en]".
        shadowOf(activity).receiveResult(talk.intent, Activity.RESULT_OK, data);
        AppTest.waitUntil(() -> !result(page).isEmpty());
        assertEquals("인식문장 : hello\n번역문장 : [en] hello", result(page));
        assertEquals("[en] hello", shadowOf(speech(activity, TalkFragment.class)).getLastSpokenText());
    }

    @Test
    public void withoutTheGoogleAppTalkOpensItsStorePage() {
        AppTest.page(activity, TalkFragment.class).findViewById(R.id.talk_btn).performClick();
        assertEquals("Google앱이 설치가 되어야 실행가능합니다.", ShadowToast.getTextOfLatestToast());
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + GOOGLE, market.getDataString());
    }

    @Test
    public void repeatSpeaksAgainOrTranslatesAgainAfterALanguageChange() throws Exception {
        // Before any translation, repeat on either page only shows a toast.
        AppTest.page(activity, TalkFragment.class).findViewById(R.id.repeat_btn).performClick();
        assertEquals("아몰랑...번역된 문자가 없습니다.", ShadowToast.getTextOfLatestToast());
        View page = writePage();
        page.findViewById(R.id.repeat_btn).performClick();
        assertEquals("번역된 문자가 없습니다.", ShadowToast.getTextOfLatestToast());

        write("hello");
        TextToSpeech tts = speech(activity, WriteFragment.class);
        // Cleared, so that the next check proves repeat spoke again.
        shadowOf(tts).clearLastSpokenText();
        page.findViewById(R.id.repeat_btn).performClick();
        assertEquals("[en] hello", shadowOf(tts).getLastSpokenText());
        // Still one dialog, which shows that repeating in the same language speaks without sending
        // a new request.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Changing the stored language to index 2 (Japanese) makes repeat send a new translation,
        // ending in "[ja] hello".
        Const.setTALK_STATUS(activity, 2);
        page.findViewById(R.id.repeat_btn).performClick();
        AppTest.waitUntil(() -> result(page).endsWith("[ja] hello"));
        assertEquals("[ja] hello", shadowOf(tts).getLastSpokenText());
    }

    @Test
    public void longPressCopiesTheResultOnBothPages() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        String[] toasts = {"아몰랑...클립보드에 복사되었습니다.", "클립보드에 복사되었습니다."};
        List<Class<? extends Fragment>> pages = Arrays.asList(TalkFragment.class, WriteFragment.class);
        // Both pages copy result_text to the clipboard on a long press, but their toasts differ
        // only by prefix.
        for (int i = 0; i < pages.size(); i++) {
            TextView result = AppTest.page(activity, pages.get(i)).findViewById(R.id.result_text);
            result.setText("copied " + i);
            result.performLongClick();
            assertEquals("copied " + i, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void leavingTheAppDuringTranslationsOnBothPagesStopsThem() throws Exception {
        // Holds back AsyncTask's serial executor, so both translations finish only after the
        // activity and its pages are gone.
        CountDownLatch left = new CountDownLatch(1);
        // This blocking task runs first on the serial executor, so both translation tasks queue
        // behind it until the latch is released.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                left.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        googleApp();
        AppTest.page(activity, TalkFragment.class).findViewById(R.id.talk_btn).performClick();
        Intent data = new Intent().putStringArrayListExtra(SpeechRecognizer.RESULTS_RECOGNITION,
                new ArrayList<>(Arrays.asList("hello")));
        // The Talk page's translation is queued behind the blocking task.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        ((EditText) writePage().findViewById(R.id.input_edit_)).setText("hello");
        writePage().findViewById(R.id.talk_btn).performClick();
        // Recreating destroys the current activity and its pages while both translations are still
        // waiting.
        activity.recreate();

        left.countDown();
        CountDownLatch done = new CountDownLatch(1);
        // The serial executor runs tasks in order, so this task runs only after both translations
        // have finished. The idle then delivers their results; the test passes if the destroyed
        // pages handle them without throwing.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUnreachableServiceLeavesNoTranslation() throws Exception {
        // Points http.proxyPort at port 1 so the service cannot be reached. The old value is
        // restored in finally, so later tests in the same JVM can reach it again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            View page = write("hello");
            // The recognised line is filled but the translated line is empty, and repeat then
            // reports that there is no translation.
            assertEquals("인식문장 : hello\n번역문장 : ", result(page));
            page.findViewById(R.id.repeat_btn).performClick();
            assertEquals("번역된 문자가 없습니다.", ShadowToast.getTextOfLatestToast());
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
