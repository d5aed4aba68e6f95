/*
 * Checks for microphone permission, asking for it when missing, then starts a single
 * SpeechRecognizer session whose language comes from Const.getSend_Type. The permission callback
 * either starts listening or reports ERROR_INSUFFICIENT_PERMISSIONS through onError. onResults and
 * onError each set the activity result and finish, and onDestroy releases the recognizer that
 * listen created. The other listener callbacks are left empty.
 */
package com.selvovo.siri;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.selvovo.siri.common.BaseActivity;

/**
 * Listens once in the speech-input language that Settings stores (Const.getSend_Type). The
 * recognised sentences come back as RESULT_OK under SpeechRecognizer.RESULTS_RECOGNITION; an error
 * comes back as its SpeechRecognizer.ERROR_* code, used as the result code.
 */
public class TalkActivity extends BaseActivity implements RecognitionListener
{

    /**
     * Created only in listen, so it stays null when the permission is denied; onDestroy checks for
     * that.
     */
    private SpeechRecognizer recognizer;

    @Override
    protected void initializeWidget()
    {
        // With RECORD_AUDIO already granted it listens at once; otherwise the request with code 0
        // defers listening to onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)
        {
            listen();
        } else
        {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked. An empty grantResults counts as a denial, as does any
        // value other than PERMISSION_GRANTED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            listen();
        } else
        {
            // Reuses onError, so a denial ends the activity the same way as a recognition error
            // would.
            onError(SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS);
        }
    }

    private void listen()
    {
        recognizer = SpeechRecognizer.createSpeechRecognizer(this);
        // The listener is set before startListening so that no callback from this session is
        // missed.
        recognizer.setRecognitionListener(this);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // A tag such as "en-US", as stored by the settings page.
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Const.getSend_Type(this));
        recognizer.startListening(intent);
    }

    @Override
    public void onResults(Bundle results)
    {
        Intent data = new Intent();
        // Only the recognition list is copied; other entries of the results bundle are not passed
        // on.
        data.putStringArrayListExtra(SpeechRecognizer.RESULTS_RECOGNITION,
                results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onError(int error)
    {
        // The SpeechRecognizer error constants are positive, so they never equal RESULT_OK (-1) or
        // RESULT_CANCELED (0). No data intent is attached.
        setResult(error);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        // The recognizer is null when listen never ran, for example after a denied permission.
        if (recognizer != null)
        {
            recognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onReadyForSpeech(Bundle params)
    {
    }

    @Override
    public void onBeginningOfSpeech()
    {
    }

    @Override
    public void onRmsChanged(float rmsdB)
    {
    }

    @Override
    public void onBufferReceived(byte[] buffer)
    {
    }

    @Override
    public void onEndOfSpeech()
    {
    }

    @Override
    public void onPartialResults(Bundle partialResults)
    {
    }

    @Override
    public void onEvent(int eventType, Bundle params)
    {
    }
}
