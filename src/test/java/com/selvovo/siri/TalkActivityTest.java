/*
 * Tests TalkActivity on Robolectric's shadowed SpeechRecognizer. With the microphone granted and
 * "en-US" stored, the activity listens in that language. Triggered results come back as RESULT_OK
 * with the sentence list, and a triggered error comes back as its code. Without the grant, the
 * activity asks for RECORD_AUDIO, and a denial ends it with ERROR_INSUFFICIENT_PERMISSIONS.
 */
package com.selvovo.siri;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {

    /**
     * The grant and the stored language are set before the activity is built, so it starts
     * listening at once with that tag.
     */
    private static TalkActivity listen() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Const.setSend_Type(application, "en-US");
        return Robolectric.buildActivity(TalkActivity.class).setup().get();
    }

    @Test
    public void recognisedSentencesComeBackInTheStoredLanguage() {
        TalkActivity activity = listen();
        // The latest recognizer is the one that listen just created.
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("en-US", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Bundle results = new Bundle();
        // Two candidates are sent, and both must come back unchanged and in the same order.
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("hello", "hollow")));
        shadowOf(recognizer).triggerOnResults(results);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList("hello", "hollow"),
                shadowOf(activity).getResultIntent().getStringArrayListExtra(SpeechRecognizer.RESULTS_RECOGNITION));
    }

    @Test
    public void anErrorComesBackAsTheResultCode() {
        TalkActivity activity = listen();
        // ERROR_NO_MATCH stands for any error code, which becomes the result code as it is.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertTrue(activity.isFinishing());
        assertEquals(SpeechRecognizer.ERROR_NO_MATCH, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutTheMicrophoneItAsksAndADenialComesBackAsThatError() {
        // No permission is granted here, so the activity requests it instead of listening.
        TalkActivity activity = Robolectric.buildActivity(TalkActivity.class).setup().get();
        String[] microphone = {Manifest.permission.RECORD_AUDIO};
        assertArrayEquals(microphone, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // Delivers a denial directly to the callback, as if the user refused.
        activity.onRequestPermissionsResult(0, microphone, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS, shadowOf(activity).getResultCode());
    }
}
