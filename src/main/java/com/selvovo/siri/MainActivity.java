/*
 * Hosts a three-page ViewPager whose buttons and swipe handler keep the visible page and the
 * highlighted button in step, and surrounds it with ads. onCreate wires the pages and a banner,
 * then starts a native ad and an interstitial. A native ad that loads builds the exit dialog that
 * onBackPressed shows. A native error or a stale callback instead builds the same dialog around a
 * Google native express ad through NativeAd(). An interstitial error falls back to a Google
 * interstitial through ShowAdMob(); the builder and dialog fields are shared by both dialog paths.
 */
package com.selvovo.siri;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.selvovo.siri.adapter.FragmentMenuAdapter;
import com.selvovo.siri.common.BaseActivity;
import com.selvovo.siri.common.BaseFragment;
import com.selvovo.siri.fragment.SettingFragment;
import com.selvovo.siri.fragment.TalkFragment;
import com.selvovo.siri.fragment.WriteFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity
{

    private Button interpretation_btn;          // 통역 키
    private Button trans_btn;			         // 번역 키
    private Button setting_btn; 				 // 설정 키
    private ViewPager pager;  		 // 페이지 
    private ArrayList<Fragment> FragmentArray;
    private FragmentMenuAdapter adapter;

    private BaseFragment TalkFragment;
    private BaseFragment WriteFragment;
    private BaseFragment SettingFragment;
    private AdView BanneradView;

    /**
     * Set by the native ad callback or by NativeAd(); dialog stays null until one of them calls
     * create(), and the last one to run decides what a back press shows.
     */
    private AlertDialog.Builder builder;
    private AlertDialog dialog;

    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private AdChoicesView adChoicesView;

    /**
     * Compared by identity in onAdLoaded, so a callback for any other ad object takes the fallback
     * path.
     */
    private NativeAd nativeAd;

    private LinearLayout nativeAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.start_enter, R.anim.start_exit);
        // Hardware volume keys change the media stream, not the ringer, while this activity is in
        // front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_main);

        interpretation_btn = (Button) findViewById(R.id.interpretation_btn);
        trans_btn = (Button) findViewById(R.id.trans_btn);
        setting_btn = (Button) findViewById(R.id.setting_btn);
        pager = (ViewPager) findViewById(R.id.pager);

        TalkFragment = new TalkFragment();
        WriteFragment = new WriteFragment();
        SettingFragment = new SettingFragment();

        // Insertion order sets the page index each button jumps to: TalkFragment is 0,
        // WriteFragment 1, SettingFragment 2. Reordering these adds means changing the
        // setCurrentItem calls and the onPageSelected branches too.
        FragmentArray = new ArrayList<Fragment>();
        FragmentArray.add(TalkFragment);
        FragmentArray.add(WriteFragment);
        FragmentArray.add(SettingFragment);
        adapter = new FragmentMenuAdapter(getSupportFragmentManager(), FragmentArray);
        pager.setAdapter(adapter);

        RelativeLayout adViewContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
        //2. Créer une publicité dans la page
        BanneradView = new AdView(this, "YOUR_BANNER_AD_PLACEMENT_ID", AdSize.BANNER_320_50);
        //3. Ajoutez-le en tant que conteneur d'annonce

        adViewContainer.addView(BanneradView);
        // The banner starts loading at once into adViewContainer and is released in onDestroy.
        BanneradView.loadAd();

        // Highlights only this button and shows page 0. When the page actually changes,
        // onPageSelected runs and applies the same three backgrounds again.
        interpretation_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_on);
                trans_btn.setBackgroundResource(R.drawable.b_nav_translation_off);
                setting_btn.setBackgroundResource(R.drawable.b_nav_setting_off);
                pager.setCurrentItem(0);
            }
        });

        trans_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_off);
                trans_btn.setBackgroundResource(R.drawable.b_nav_translation_on);
                setting_btn.setBackgroundResource(R.drawable.b_nav_setting_off);
                pager.setCurrentItem(1);
            }
        });

        setting_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_off);
                trans_btn.setBackgroundResource(R.drawable.b_nav_translation_off);
                setting_btn.setBackgroundResource(R.drawable.b_nav_setting_on);
                pager.setCurrentItem(2);
            }
        });

        // Swipes arrive here as well as button taps, so this listener is what keeps the buttons
        // matching a page reached by swiping.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {

            @Override
            public void onPageSelected(int arg0)
            {

                // Hides any open keyboard on every page change, using the pager's window token, so
                // a keyboard opened on one page does not stay over the next.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(
                        pager.getWindowToken(), 0);

                // Reads getCurrentItem rather than the passed index, and any index other than 0 or
                // 1 falls to the settings branch. Example: swiping from page 0 to page 1 takes the
                // middle branch, which lights trans_btn and dims the other two. The setCurrentItem
                // call in each branch names the page that is already current.
                if (pager.getCurrentItem() == 0)
                {
                    interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_on);
                    trans_btn.setBackgroundResource(R.drawable.b_nav_translation_off);
                    setting_btn.setBackgroundResource(R.drawable.b_nav_setting_off);
                    pager.setCurrentItem(0);

                } else if (pager.getCurrentItem() == 1)
                {
                    interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_off);
                    trans_btn.setBackgroundResource(R.drawable.b_nav_translation_on);
                    setting_btn.setBackgroundResource(R.drawable.b_nav_setting_off);
                    pager.setCurrentItem(1);

                } else
                {
                    interpretation_btn.setBackgroundResource(R.drawable.b_nav_interpretation_off);
                    trans_btn.setBackgroundResource(R.drawable.b_nav_translation_off);
                    setting_btn.setBackgroundResource(R.drawable.b_nav_setting_on);
                    pager.setCurrentItem(2);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2)
            {
            }

            @Override
            public void onPageScrollStateChanged(int arg0)
            {
            }
        });

        // Both ad requests start only after the pages and buttons are wired; their callbacks
        // arrive later and may replace builder and dialog.
        showNativeAd();
        loadInterstitialAd();

    }

    @Override
    protected void initializeWidget()
    {
    }

    /**
     * Releases the ads, so that their pending callbacks no longer reach this activity.
     */
    @Override
    protected void onDestroy()
    {
        BanneradView.destroy();
        // loadInterstitialAd always runs in onCreate, so interstitialAd is never null here.
        interstitialAd.destroy();
        // Null when a stale native ad loaded.
        if (nativeAd != null)
        {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        // The exit dialog only exists once an ad callback has built it
        if (dialog != null)
        {
            // The dialog is not cancelable, so the user leaves it only through one of its three
            // buttons.
            dialog.show();
        } else
        {
            // Until an ad path has built a dialog, back keeps its default behaviour and finishes
            // the activity.
            super.onBackPressed();
        }
    }

    /**
     * Requests a full-screen ad and shows it as soon as it loads. The listener is attached before
     * loadAd, so both callbacks are in place before the request starts.
     */
    private void loadInterstitialAd()
    {
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_AD_PLACEMENT_ID");
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new AbstractAdListener()
        {
            @Override
            public void onError(Ad ad, AdError adError)
            {
                super.onError(ad, adError);
                // Any load failure hands over to the Google interstitial instead.
                ShowAdMob();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                super.onAdLoaded(ad);
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Fallback interstitial: the ad unit id comes from a string resource and a default AdRequest
     * is sent. The ad is shown from onAdLoaded.
     */
    private void ShowAdMob()
    {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                mInterstitialAd.show();
            }
        });
    }

    /**
     * Starts the native ad request; which exit dialog gets built depends on the listener's
     * outcome.
     */
    private void showNativeAd()
    {


        nativeAd = new NativeAd(this, Const.NATIVEADKEY);
        nativeAd.setAdListener(new com.facebook.ads.AdListener()
        {
            @Override
            public void onError(Ad ad, AdError error)
            {
                // On a load error the exit dialog is built around a Google native express ad
                // instead.
                NativeAd();
            }

            @Override
            public void onAdLoaded(Ad ad)
            {
                // A loaded callback for an ad other than the current nativeAd takes the fallback
                // dialog. Clearing the field afterwards makes onDestroy skip destroying it.
                if (ad != nativeAd)
                {
                    NativeAd();
                    nativeAd = null;
                } else
                {
                    builder = new AlertDialog.Builder(MainActivity.this);
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // The dialog content is inflated with no parent. ad_unit is inflated against
                    // nativeAdContainer with attachToRoot false, so it takes its layout params
                    // from the container, and is then added explicitly.
                    View view = inflater.inflate(R.layout.activity_native_ad, null);

                    nativeAdContainer = (LinearLayout) view.findViewById(R.id.native_ad_container);
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);

                    nativeAdContainer.addView(adView);

                    ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                    TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                    TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                    MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                    TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                    Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                    // The text fields are filled straight from the loaded ad; the library
                    // downloads the icon image and puts it into adIcon.
                    adSocialContext.setText(nativeAd.getAdSocialContext());
                    adCallToAction.setText(nativeAd.getAdCallToAction());
                    adTitle.setText(nativeAd.getAdTitle());
                    adBody.setText(nativeAd.getAdBody());

                    // Download and display the ad icon.
                    NativeAd.Image adIconImage = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIconImage, adIcon);

                    // Download and display the cover image.
                    nativeAd.getAdCoverImage();
                    // The MediaView reads its cover media from the ad object itself.
                    adMedia.setNativeAd(nativeAd);
                    // adChoicesView is kept in a field, so it is created once and put at index 0,
                    // ahead of the other children of adView.
                    if (adChoicesView == null)
                    {
                        adChoicesView = new AdChoicesView(MainActivity.this, nativeAd, true);
                        adView.addView(adChoicesView, 0);
                    }

                    // Registers the whole ad unit view with the ad, so it handles interaction on
                    // that view.
                    nativeAd.registerViewForInteraction(adView);
                    builder = new AlertDialog.Builder(MainActivity.this);

                    builder.setView(view);
                    builder.setMessage(getResources().getString(R.string.str_Comment));
                    builder.setCancelable(false);
                    // Exit closes the activity.
                    builder.setPositiveButton(getResources().getString(R.string.str_exit), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            finish();
                        }

                    });
                    builder.setNeutralButton(getResources().getString(R.string.str_review), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                            // Opens the app's store page through a market: link. Any exception,
                            // such as no app handling the link, is swallowed, and the activity
                            // keeps running.
                            try
                            {

                                Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri
                                        .parse("market://details?id=com.selvovo.siri"));
                                startActivity(iMarket);

                            } catch (Exception localException)
                            {
                            }

                        }
                    });

                    // Cancel does nothing itself; the dialog closes when the button is pressed and
                    // the activity stays open.
                    builder.setNegativeButton(getResources().getString(R.string.str_CANCLE), new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {

                        }
                    });

                    // The dialog is only created here; onBackPressed shows it later.
                    dialog = builder.create();

                }
            }

            @Override
            public void onAdClicked(Ad ad)
            {
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }

    /**
     * Fallback exit dialog: inflates ad_item, starts a Google native express ad in its adView, and
     * builds the same three-button dialog as the native ad path, replacing builder and dialog.
     */
    private void NativeAd()
    {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mainView = (LinearLayout) inflater.inflate(R.layout.ad_item, null);
        NativeExpressAdView mAdView = (NativeExpressAdView) mainView.findViewById(R.id.adView);

        AdRequest request = new AdRequest.Builder().build();
        // The request starts before the view is placed in any dialog, and the ad fills in whenever
        // it loads.
        mAdView.loadAd(request);

        Response_BoardAds2 Item = new Response_BoardAds2();
        Item.setRootView(mainView);

        builder = new AlertDialog.Builder(this);

        builder.setView(mainView);
        builder.setMessage(getResources().getString(R.string.str_Comment));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.str_exit), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                finish();
            }

        });
        builder.setNeutralButton(getResources().getString(R.string.str_review), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

                try
                {

                    Intent iMarket = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=com.selvovo.siri"));
                    startActivity(iMarket);

                } catch (Exception localException)
                {
                }

            }
        });

        builder.setNegativeButton(getResources().getString(R.string.str_CANCLE), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {

            }
        });

        // Replaces any dialog built earlier, so this fallback is what the next back press shows.
        dialog = builder.create();

    }
}
