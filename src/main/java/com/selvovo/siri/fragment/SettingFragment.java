/*
 * Shows two independent single-choice lists of seven rows each and keeps each list's checkmarks in
 * step with a setting stored through Const. The rows of one list write a language-tag string with
 * Const.setSend_Type, and the rows of the other write an integer from 0 to 6 with
 * Const.setTALK_STATUS, both passing the host activity. Every row's container and its button get
 * listeners that do the same thing: store the value, then call that list's redraw method. Each
 * redraw method reads the stored value back and gives one of the list's seven buttons the on
 * drawable and the other six the off drawable.
 */
package com.selvovo.siri.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selvovo.siri.Const;
import com.selvovo.siri.R;
import com.selvovo.siri.common.BaseActivity;
import com.selvovo.siri.common.BaseFragment;

public class SettingFragment extends BaseFragment {

    /**
     * Checkbox buttons, one per row. The seven without the _df suffix show the integer setting and
     * the seven with it show the string setting; after lookup, only their background drawable is
     * ever changed.
     */
    private Button ko_btn,en_btn,ch_btn, jp_btn, gm_btn,fr_btn,sp_btn, ko_btn_df,en_btn_df,ch_btn_df, jp_btn_df, gm_btn_df,fr_btn_df,sp_btn_df;
    /**
     * Row containers that match the buttons above one for one. They only receive click listeners
     * identical to their button's, so a tap anywhere in a row acts like a tap on its button.
     */
    private LinearLayout ko_view,en_view,ch_view, jp_view, gm_view,fr_view,sp_view, ko_view_df,en_view_df,ch_view_df, jp_view_df, gm_view_df,fr_view_df,sp_view_df;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the host activity in the inherited mParent, which every Const call in this class
        // uses. The cast throws ClassCastException if the host is not a BaseActivity. Because
        // onCreate runs before onCreateView, mParent is set before any listener or redraw can read
        // it.
        mParent =(BaseActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the view comes back unattached and the
        // framework adds the returned view to container itself. Every lookup below searches only
        // this inflated tree.
        View convertView = inflater.inflate(R.layout.fragment_setting, null);
        // All fourteen button lookups must finish before the redraw calls below, because both
        // redraw methods call setBackgroundResource on these fields directly.
        ko_btn = (Button)convertView.findViewById(R.id.ko_btn);
        en_btn = (Button)convertView.findViewById(R.id.en_btn);
        ch_btn = (Button)convertView.findViewById(R.id.ch_btn);
        jp_btn = (Button)convertView.findViewById(R.id.jp_btn);
        gm_btn = (Button)convertView.findViewById(R.id.gm_btn);
        fr_btn = (Button)convertView.findViewById(R.id.fr_btn);
        sp_btn = (Button)convertView.findViewById(R.id.sp_btn);

        ko_btn_df = (Button)convertView.findViewById(R.id.ko_btn_df);
        en_btn_df = (Button)convertView.findViewById(R.id.en_btn_df);
        ch_btn_df = (Button)convertView.findViewById(R.id.ch_btn_df);
        jp_btn_df = (Button)convertView.findViewById(R.id.jp_btn_df);
        gm_btn_df = (Button)convertView.findViewById(R.id.gm_btn_df);
        fr_btn_df = (Button)convertView.findViewById(R.id.fr_btn_df);
        sp_btn_df = (Button)convertView.findViewById(R.id.sp_btn_df);

        ko_view = (LinearLayout)convertView.findViewById(R.id.ko_view);
        en_view = (LinearLayout)convertView.findViewById(R.id.en_view);
        ch_view = (LinearLayout)convertView.findViewById(R.id.ch_view);
        jp_view = (LinearLayout)convertView.findViewById(R.id.jp_view);
        gm_view = (LinearLayout)convertView.findViewById(R.id.gm_view);
        fr_view = (LinearLayout)convertView.findViewById(R.id.fr_view);
        sp_view = (LinearLayout)convertView.findViewById(R.id.sp_view);

        // Each _df row is paired in the listeners below with the _df button of the same prefix,
        // and both write the same value.
        ko_view_df = (LinearLayout)convertView.findViewById(R.id.ko_view_df);
        en_view_df = (LinearLayout)convertView.findViewById(R.id.en_view_df);
        ch_view_df = (LinearLayout)convertView.findViewById(R.id.ch_view_df);
        jp_view_df = (LinearLayout)convertView.findViewById(R.id.jp_view_df);
        gm_view_df = (LinearLayout)convertView.findViewById(R.id.gm_view_df);
        fr_view_df = (LinearLayout)convertView.findViewById(R.id.fr_view_df);
        sp_view_df = (LinearLayout)convertView.findViewById(R.id.sp_view_df);

        // Draws the initial state from the stored values, so the checkmarks are correct before the
        // user taps anything; the listeners below only redraw after a change.
        SetCheckMenu();
        SetDFCheckMenu();

        // Listeners for the string setting. The write comes before the redraw, so SetDFCheckMenu
        // reads the value just stored. For example, tapping the en row stores "en-US", and the
        // redraw turns en_btn_df on and the other six off.
        en_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"en-US");
                SetDFCheckMenu();
            }
        });
        en_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"en-US");
                SetDFCheckMenu();
            }
        });

        ch_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SetDFCheckMenu compares against exactly this spelling, so the ch row shows
                // checked only while the stored tag is "cmn-Hans-CN" character for character.
                Const.setSend_Type(mParent,"cmn-Hans-CN");
                SetDFCheckMenu();
            }
        });
        ch_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"cmn-Hans-CN");
                SetDFCheckMenu();
            }
        });

        jp_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"ja-JP");
                SetDFCheckMenu();
            }
        });
        jp_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"ja-JP");
                SetDFCheckMenu();
            }
        });

        gm_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parts of this tag are lower case, and SetDFCheckMenu tests the same exact
                // string, so the two spellings must always be changed together.
                Const.setSend_Type(mParent,"de-de");
                SetDFCheckMenu();
            }
        });
        gm_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"de-de");
                SetDFCheckMenu();
            }
        });

        fr_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"fr-fr");
                SetDFCheckMenu();
            }
        });
        fr_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"fr-fr");
                SetDFCheckMenu();
            }
        });

        sp_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"es-es");
                SetDFCheckMenu();
            }
        });
        sp_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"es-es");
                SetDFCheckMenu();
            }
        });

        ko_view_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tag has no branch of its own in SetDFCheckMenu; the ko row shows checked
                // through that method's final else.
                Const.setSend_Type(mParent,"ko-KR");
                SetDFCheckMenu();
            }
        });
        ko_btn_df.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setSend_Type(mParent,"ko-KR");
                SetDFCheckMenu();
            }
        });


        // Listeners for the integer setting follow the same store-then-redraw pattern with
        // SetCheckMenu. The values are 0 for en, 1 for ch, 2 for jp, 3 for ko, 4 for gm, 5 for fr
        // and 6 for sp.
        en_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,0);
                SetCheckMenu();
            }
        });
        en_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,0);
                SetCheckMenu();
            }
        });

        ch_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,1);
                SetCheckMenu();
            }
        });
        ch_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,1);
                SetCheckMenu();
            }
        });

        jp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,2);
                SetCheckMenu();
            }
        });
        jp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,2);
                SetCheckMenu();
            }
        });

        ko_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Value 3 has no branch of its own in SetCheckMenu and is displayed through its
                // else, so it shares that display with every value outside 0 to 6.
                Const.setTALK_STATUS(mParent,3);
                SetCheckMenu();
            }
        });
        ko_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,3);
                SetCheckMenu();
            }
        });

        gm_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,4);
                SetCheckMenu();
            }
        });
        gm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,4);
                SetCheckMenu();
            }
        });

        fr_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,5);
                SetCheckMenu();
            }
        });
        fr_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,5);
                SetCheckMenu();
            }
        });

        sp_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,6);
                SetCheckMenu();
            }
        });
        sp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.setTALK_STATUS(mParent,6);
                SetCheckMenu();
            }
        });

        // The listeners reach the buttons through the fields. When onCreateView runs again, the
        // fields are reassigned to the new tree before new listeners are attached.
        return convertView;
    }

    /**
     * Redraws the string-setting list. It calls Const.getSend_Type again for each branch it tests
     * and compares with equals, which is case-sensitive. The first match turns its button on and
     * the other six off. Every branch sets all seven backgrounds, so no checkmark from an earlier
     * state is left on.
     */
    private void SetDFCheckMenu() {
        // The tests run in the order en-US, cmn-Hans-CN, ja-JP, de-de, fr-fr, es-es. At most one
        // can equal a given string, so this order only affects how many reads happen before a
        // match.
        if(Const.getSend_Type(mParent).equals("en-US")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getSend_Type(mParent).equals("cmn-Hans-CN")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getSend_Type(mParent).equals("ja-JP")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getSend_Type(mParent).equals("de-de")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getSend_Type(mParent).equals("fr-fr")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getSend_Type(mParent).equals("es-es")){
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
        }else{
            en_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn_df.setBackgroundResource(R.drawable.b_checkbox_on);
            gm_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn_df.setBackgroundResource(R.drawable.b_checkbox_off);
        }
    }
    /**
     * Redraws the integer-setting list the same way SetDFCheckMenu redraws the string list. Each
     * branch calls Const.getTALK_STATUS again and compares with ==, and whichever branch runs sets
     * all seven buttons.
     */
    private void SetCheckMenu() {
        // Values 0, 1, 2, 4, 5 and 6 have explicit branches; 3 is not tested and is left to the
        // else.
        if(Const.getTALK_STATUS(mParent)==0){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getTALK_STATUS(mParent)==1){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getTALK_STATUS(mParent)==2){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getTALK_STATUS(mParent)==4){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getTALK_STATUS(mParent)==5){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }else if(Const.getTALK_STATUS(mParent)==6){
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_on);
        }else{
            en_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ch_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            jp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            ko_btn.setBackgroundResource(R.drawable.b_checkbox_on);
            gm_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            fr_btn.setBackgroundResource(R.drawable.b_checkbox_off);
            sp_btn.setBackgroundResource(R.drawable.b_checkbox_off);
        }
    }
}
