/*
 * Typed-text translation page: the talk button takes the text from input_edit, sets the target
 * language from Const.getTALK_STATUS, and runs TranslateAsync to translate it in the background.
 * When the task finishes, the recognized and translated texts are shown and the translation is
 * spoken in LOCTYPE. The fields from, after, LOCTYPE, LANGTYPE and DataType are shared between the
 * buttons and the task. Repeat replays the last result or translates it again after a language
 * change, and a long press copies the result text.
 */
package com.selvovo.siri.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.memetix.mst.language.Language;
import com.memetix.mst.translate.Translate;
import com.selvovo.siri.Const;
import com.selvovo.siri.R;
import com.selvovo.siri.common.BaseActivity;
import com.selvovo.siri.common.BaseFragment;

import java.util.Locale;

public class WriteFragment extends BaseFragment implements TextToSpeech.OnInitListener {

    private TextView mResultTextView;
    /**
     * from is the typed text and after its translation; "" in after means nothing has been
     * translated yet.
     */
    private String from ="",after="";
    private TextToSpeech _tts;
    private Button repeat_btn,talk_btn;
    private ImageView Image_View;
    private Locale LOCTYPE;
    private Language LANGTYPE;
    /**
     * Talk status used for the current after, compared by the repeat button.
     */
    private int DataType;
    private EditText input_edit;
    /**
     * Latest task, kept so onDestroy can cancel it.
     */
    private AsyncTask<String, String, String> translateAsync;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_write, null);

        mResultTextView = (TextView) convertView.findViewById(R.id.result_text);
        input_edit = (EditText) convertView.findViewById(R.id.input_edit_);
        talk_btn = (Button) convertView.findViewById(R.id.talk_btn);
        repeat_btn = (Button) convertView.findViewById(R.id.repeat_btn);
        Image_View = (ImageView) convertView.findViewById(R.id.Image_View);
        // The client credentials are set on Translate before any TranslateAsync can run.
        Translate.setClientId(Const.ClientId);
        Translate.setClientSecret(Const.ClientSecret);
        _tts = new TextToSpeech(mParent, this);
        DataType=Const.getTALK_STATUS(mParent);
        // Stays hidden until a translation has finished.
        repeat_btn.setVisibility(View.INVISIBLE);
        talk_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Sets LANGTYPE and LOCTYPE before the task reads them.
                    LangType();

                try {
                    _tts.stop();
                }
                catch (Exception e){}

                // Only an exactly empty field is rejected; text of spaces alone is still sent for
                // translation.
                if(!input_edit.getText().toString().equals("")) {

                    from=input_edit.getText().toString();

                    translateAsync = new TranslateAsync();
                    translateAsync.execute();
                }
                else{
                    Toast.makeText(mParent, "문자를 입력해주세요.",Toast.LENGTH_SHORT).show();
                }
            }


        });

        repeat_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LangType();
                if(!after.equals("")){
                    // When the setting changed since the last translation, the same from is
                    // translated into the language LangType just chose.
                    if(DataType!=Const.getTALK_STATUS(mParent)){
                        translateAsync = new TranslateAsync();
                        translateAsync.execute();
                    }
                    else {
                        // Unchanged setting: replays the stored texts without a network call.
                        mResultTextView.setText("인식문장 : "+from+"\n번역문장 : "+after);
                        _tts.setLanguage(LOCTYPE);
                        _tts.speak(after, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
                else{
                    Toast.makeText(mParent, "번역된 문자가 없습니다.", Toast.LENGTH_SHORT).show();
                }
            }
        });




        // Copies the full displayed text, both lines, as plain text; returning false leaves the
        // long click unconsumed.
        mResultTextView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mParent.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", mResultTextView.getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(mParent, "클립보드에 복사되었습니다.", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        return convertView;
    }

    /**
     * Same mapping as the talk page: statuses 0, 1, 2, 4, 5 and 6 get their own language, and 3 or
     * any other value gets Korean.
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
     * Stops speech when the page is paused; exceptions are ignored.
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
     * Takes no arguments; it reads from and LANGTYPE and returns its output through after.
     */
    public class TranslateAsync extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mParent.showLoadingDialog();
            // Resetting after makes a failed call visible as "" to onPostExecute and the repeat
            // button.
            after="";
        }

        @Override
        protected String doInBackground(String... params) {
            try{
                // Runs off the main thread with automatic source detection. An exception is logged
                // and after stays "", which onPostExecute reports.
                after = Translate.execute(from, Language.AUTO_DETECT,LANGTYPE);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            mParent.closeLoadingDialog();
            // The first completed task reveals the repeat button and hides the image.
            repeat_btn.setVisibility(View.VISIBLE);
            Image_View.setVisibility(View.INVISIBLE);
            // Records the setting this translation used.
            DataType=Const.getTALK_STATUS(mParent);

            mResultTextView.setText("인식문장 : "+from+"\n번역문장 : "+after);
            // A failure shows a toast but the empty text is still displayed and passed to speak.
            if(after.equals("")){
                Toast.makeText(mParent, "번역에 실패했습니다.", Toast.LENGTH_SHORT).show();
            }
            _tts.setLanguage(LOCTYPE);
            _tts.speak(after, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
