/*
 * Voice translation page: the talk button stops any speech, sets the target language from
 * Const.getTALK_STATUS, and starts TalkActivity for a result, but only when a launch intent exists
 * for the required package; otherwise it opens that package's store page. The first recognized
 * sentence becomes from, and TranslateAsync translates it in the background into LANGTYPE. On the
 * main thread it then shows both texts and speaks the translation in LOCTYPE. The fields from,
 * after, LOCTYPE, LANGTYPE and DataType are shared by the buttons and the task. The repeat button
 * either replays the last translation or translates it again when the language setting has
 * changed, and a long press on the result copies it.
 */
package com.selvovo.siri.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;
import com.selvovo.siri.Const;
import com.selvovo.siri.R;
import com.selvovo.siri.TalkActivity;
import com.selvovo.siri.common.BaseActivity;
import com.selvovo.siri.common.BaseFragment;

import java.util.ArrayList;
import java.util.Locale;

public class TalkFragment extends BaseFragment implements TextToSpeech.OnInitListener {

    private TextView mResultTextView;
    /**
     * Request code for a recognizer result. onActivityResult and Result also accept
     * Const.Check_Result, the code used when starting TalkActivity.
     */
    private final int GOOGLE_STT = 1000;
    /**
     * Candidate sentences from the last recognizer result; only the first entry is translated.
     */
    private ArrayList<String> mResult;
    /**
     * from is the recognized sentence and after its translation; after is "" until a translation
     * succeeds, and the repeat button treats "" as nothing translated yet.
     */
    private String from ="",after="";
    private TextToSpeech _tts;
    private Button repeat_btn,talk_btn;
    private ImageView Image_View;
    /**
     * Set together with LANGTYPE by LangType: this locale is given to the speech engine, while
     * LANGTYPE is the translation target.
     */
    private Locale LOCTYPE;
    private Language LANGTYPE;
    /**
     * Talk status that the current after was translated for; the repeat button compares it with
     * the live setting.
     */
    private int DataType;
    /**
     * Latest translation task, kept so onDestroy can cancel it.
     */
    private AsyncTask<String, String, String> translateAsync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mParent is set here, before onCreateView uses it for the speech engine, settings and
        // toasts.
        mParent = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_talk, null);

        mResultTextView = (TextView) convertView.findViewById(R.id.result_text);
        talk_btn = (Button) convertView.findViewById(R.id.talk_btn);
        repeat_btn = (Button) convertView.findViewById(R.id.repeat_btn);
        Image_View = (ImageView) convertView.findViewById(R.id.Image_View);
        // Hidden until the first TranslateAsync finishes, so repeat cannot run before any
        // translation exists.
        repeat_btn.setVisibility(View.INVISIBLE);
        // The client credentials are set on Translate before any TranslateAsync can run.
        Translate.setClientId(Const.ClientId);
        Translate.setClientSecret(Const.ClientSecret);
        _tts = new TextToSpeech(mParent, this);
        // Starting value so the first repeat press compares against the setting in effect when the
        // view was built.
        DataType=Const.getTALK_STATUS(mParent);




        talk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the package is not installed or has no launch activity; that case
                // takes the else branch.
                Intent startLink = mParent.getPackageManager().getLaunchIntentForPackage("com.google.android.googlequicksearchbox");
                if (startLink!=null) {
                    try {
                        // Cuts off the previous translation's speech before recording; any
                        // exception from the engine is ignored.
                        _tts.stop();
                    } catch (Exception e) {
                    }
                    // Must run before the recognizer starts, because TranslateAsync reads LANGTYPE
                    // and LOCTYPE when the result comes back.
                    LangType();
                    Intent i = new Intent(mParent, TalkActivity.class);
                    mParent.overridePendingTransition(0, 0);
                    // This request code makes Result read SpeechRecognizer.RESULTS_RECOGNITION
                    // from the returned intent.
                    startActivityForResult(i,Const.Check_Result);
                }
                else {
                    Toast.makeText(mParent, "Google앱이 설치가 되어야 실행가능합니다.", Toast.LENGTH_SHORT).show();
                    // Opens the store listing for the same package through ACTION_VIEW.
                    String url = "market://details?id=com.google.android.googlequicksearchbox";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                }
            }
        });

        repeat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LangType();

                // Example: with after "Hello" and the status changed from 0 to 2, the if below
                // retranslates from into Japanese; with no change, it only replays "Hello".
                if(!after.equals("")){
                    // LangType has just refreshed LANGTYPE, so the new task translates the same
                    // from into the newly chosen language.
                    if(DataType!=Const.getTALK_STATUS(mParent)){
                        translateAsync = new TranslateAsync();
                        translateAsync.execute();
                    }
                    else {
                        // Same language as before: no network call, only the stored texts are
                        // shown again and spoken.
                        mResultTextView.setText("인식문장 : "+from+"\n번역문장 : "+after);
                        _tts.setLanguage(LOCTYPE);
                        _tts.speak(after, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                else{
                    Toast.makeText(mParent, "아몰랑...번역된 문자가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Returning false leaves the long click unconsumed after the copy.
        mResultTextView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mParent.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", mResultTextView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mParent, "아몰랑...클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        return convertView;
    }

    /**
     * Maps the talk status to a speech locale and a translation language. Statuses 0, 1, 2, 4, 5
     * and 6 have their own branches, and 3 or any other value falls to Korean; for example, 5
     * gives Locale.FRANCE and FRENCH.
     */
    private void LangType(){
        if(Const.getTALK_STATUS(mParent)==0){
            LOCTYPE=Locale.ENGLISH;
            LANGTYPE =Language.ENGLISH;
        }
        else if(Const.getTALK_STATUS(mParent)==1){
            LOCTYPE=Locale.CHINESE;
            LANGTYPE=Language.CHINESE_SIMPLIFIED;
        }
        else if(Const.getTALK_STATUS(mParent)==2){
            LOCTYPE=Locale.JAPANESE;
            LANGTYPE=Language.JAPANESE;
        }
        else if(Const.getTALK_STATUS(mParent)==4){
            LOCTYPE=Locale.GERMAN;
            LANGTYPE=Language.GERMAN;
        }
        else if(Const.getTALK_STATUS(mParent)==5){
            LOCTYPE=Locale.FRANCE;
            LANGTYPE=Language.FRENCH;
        }
        else if(Const.getTALK_STATUS(mParent)==6){
            LOCTYPE=new Locale("es");
            LANGTYPE=Language.SPANISH;
        }

        else{
            LOCTYPE=Locale.KOREAN;
            LANGTYPE=Language.KOREAN;
        }
    }


    /**
     * Activity.RESULT_OK is -1, so a success never matches a SpeechRecognizer error code in the
     * switch below.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Const.Check_Result is the request code used when starting TalkActivity
        if(resultCode == Activity.RESULT_OK && (requestCode == GOOGLE_STT || requestCode==Const.Check_Result)) {
            Result(requestCode, data);
        }
        else {
            String msg = null;
            // resultCode is read as a SpeechRecognizer error code. RESULT_CANCELED (0), or
            // RESULT_OK with an unknown request code, reaches default, so no toast is shown.
            switch (resultCode) {
                case SpeechRecognizer.ERROR_CLIENT:
                    // Other client side errors
                    msg = "아몰랑...단말에서 오류가 발생했습니다.";
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    // Insufficient permissions
                    msg = "아몰랑...권한이 없습니다.";
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    // Other network related errors
                    msg = "아몰랑...네트워크 오류가 발생했습니다.";
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    // Network operation timed out
                    msg = "아몰랑...네트워크 오류가 발생했습니다.";
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    // No recognition result matched
                    msg = "아몰랑...일치하는 항목이 없습니다.";
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    // RecognitionService busy
                    msg = "아몰랑...음성인식 서비스가 과부하 되었습니다.";
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    // Server sends error status
                    msg = "아몰랑...서버에서 오류가 발생했습니다.";
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    // No speech input
                    msg = "아몰랑...입력이 없습니다.";
                    break;
                case SpeechRecognizer.ERROR_AUDIO:
                    // Audio recording error
                    msg = "아몰랑...오디오 입력 중 오류가 발생했습니다.";
                    break;
                default:
                    break;
            }
            if(msg!=null){
                Toast.makeText(mParent, msg,Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Picks the extras key by request code, then translates the first candidate; for
     * ["hello","hollow"], from becomes "hello".
     */
    private void Result(int requestCode, Intent data) {
        String key = "";
        if (requestCode == GOOGLE_STT) {
            key = RecognizerIntent.EXTRA_RESULTS;
        } else if (requestCode == Const.Check_Result) {
            key = SpeechRecognizer.RESULTS_RECOGNITION;
        }
        mResult = data.getStringArrayListExtra(key);
        // An empty list starts no task and shows no message, so the previous from and after stay
        // in place.
        if (mResult.size() > 0) {
            from=mResult.get(0);
            translateAsync = new TranslateAsync();
            translateAsync.execute();
        }
    }

    /**
     * Speech stops when the page leaves the foreground; exceptions are ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            if(_tts!=null)
                _tts.stop();
        }
        catch (Exception e){}
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // A translation still running would otherwise finish on this page after its speech
        // engine is shut down and nulled below.
        if(translateAsync!=null)
            translateAsync.cancel(true);
        try {
            if(_tts!=null){
                _tts.shutdown();
                _tts=null;
            }
        }
        catch (Exception e){}
    }

    @Override
    public void onInit(int status) {

    }
    /**
     * execute() is called with no arguments; the task reads from and LANGTYPE and writes its
     * output to after instead of returning it.
     */
    public class TranslateAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mParent.showLoadingDialog();
            // Clearing after first means a failed call leaves "", which onPostExecute and the
            // repeat button both test.
            after="";
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // Runs off the main thread. The source language is detected by the service, and
                // the target is the LANGTYPE set before execute. An exception is logged and after
                // stays "", which onPostExecute reports.
                after = Translate.execute(from, Language.AUTO_DETECT,LANGTYPE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            // The return value is unused; the result reaches onPostExecute through the after
            // field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mParent.closeLoadingDialog();
            // The first finished translation reveals repeat_btn and hides Image_View.
            repeat_btn.setVisibility(View.VISIBLE);
            Image_View.setVisibility(View.INVISIBLE);
            // Records which setting this translation used, for the repeat button's comparison.
            DataType=Const.getTALK_STATUS(mParent);

            mResultTextView.setText("인식문장 : "+from+"\n번역문장 : "+after);
            // On failure the toast is shown, but the text is still displayed and speak still gets
            // the empty string.
            if(after.equals("")){
                Toast.makeText(mParent, "아몰랑...번역에 실패했습니다.", Toast.LENGTH_SHORT).show();
            }
            // LOCTYPE comes from the same LangType call as the LANGTYPE used for this translation.
            _tts.setLanguage(LOCTYPE);
            _tts.speak(after, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
