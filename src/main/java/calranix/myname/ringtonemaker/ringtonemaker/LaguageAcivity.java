/*
 * Shows eight language rows. Tapping a row highlights it, stores that row's number from 1 to 8 in
 * Utils.L, starts MainActivity, shows a toast and finishes this screen. The same Google banner
 * with a Facebook fallback as in the contact list is set up first in onCreate. A font loaded from
 * assets is applied to the nine text labels. The back image and the system back key both close the
 * screen without changing Utils.L.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

public class LaguageAcivity extends Activity {

    /**
     * One row per language. The click handlers give them the values english 1, chinese 2, france
     * 3, german 4, italian 5, japanes 6, korean 7 and canadafranch 8.
     */
    LinearLayout english, chinese, france, german, italian, japanes, korean,canadafranch;
    Typeface face;

    com.google.android.gms.ads.AdView adview_google;

    AdView adView_fb;

    String intrestialid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_laguage_acivity);


        final LinearLayout adContainer = findViewById(R.id.banner_container);
 
        adview_google = new com.google.android.gms.ads.AdView(getApplicationContext());
        adview_google.setAdUnitId(getString(R.string.adunitid));
        // As in the contact list, only a failed Google load has a visible effect. It appends a
        // 50dp Facebook banner with the ad_border background below the Google view.
        adview_google.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showToast("Ad loaded.");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                adView_fb = new AdView(getApplicationContext(), getResources().getString((R.string.fb_banner)), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                adView_fb.loadAd();
                Drawable img = getApplicationContext().getResources().getDrawable(R.drawable.ad_border);
                adView_fb.setBackground(img);
                adContainer.addView(adView_fb);
                String message = String.format("Ad failed to load with error code %d.", errorCode);
                showToast(message);
            }

            @Override
            public void onAdOpened() {
                showToast("Ad opened.");
            }

            @Override
            public void onAdClosed() {
                showToast("Ad closed.");
            }

            @Override
            public void onAdLeftApplication() {
                showToast("Ad left application.");
            }

            private void showToast(String message) {
            }


        });

        // Added before loadBanner, so the Google view comes first in the container and a fallback
        // banner comes after it.
        adContainer.addView(adview_google);
        loadBanner();

        // Loaded once and shared by the nine labels set below: laguages, laguages1 to laguages7,
        // and textView1.
        face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        english = (LinearLayout) findViewById(R.id.english);
        chinese = (LinearLayout) findViewById(R.id.chinese);
        france = (LinearLayout) findViewById(R.id.france);
        german = (LinearLayout) findViewById(R.id.german);
        italian = (LinearLayout) findViewById(R.id.italian);
        japanes = (LinearLayout) findViewById(R.id.japanes);
        ImageView btn_back = (ImageView) findViewById(R.id.bac58);
        TextView textView1 = (TextView) findViewById(R.id.textView1);

        korean = (LinearLayout) findViewById(R.id.korean);
        canadafranch = (LinearLayout) findViewById(R.id.canadafranch);

        TextView laguages1 = (TextView) findViewById(R.id.laguages1);
        TextView laguages2 = (TextView) findViewById(R.id.laguages2);
        TextView laguages3 = (TextView) findViewById(R.id.laguages3);
        TextView laguages4 = (TextView) findViewById(R.id.laguages4);
        TextView laguages5 = (TextView) findViewById(R.id.laguages5);
        TextView laguages6 = (TextView) findViewById(R.id.laguages6);
        TextView laguages7 = (TextView) findViewById(R.id.laguages7);
        TextView laguages = (TextView) findViewById(R.id.laguages);


        laguages.setTypeface(face);
        laguages1.setTypeface(face);
        laguages2.setTypeface(face);
        laguages3.setTypeface(face);
        laguages4.setTypeface(face);
        laguages5.setTypeface(face);
        laguages6.setTypeface(face);
        laguages7.setTypeface(face);

        textView1.setTypeface(face);


        // The back image goes through onBackPressed, so the image and the system back key share
        // one exit path.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Each row repeats this order: highlight the row, store its number, start MainActivity,
        // show a toast, then finish. The toast uses the application context, so it still shows
        // after this activity is finished. Finishing removes this screen from the back stack, so
        // back from MainActivity does not return here.
        english.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                english.setBackgroundColor(getResources().getColor(R.color.bg_color11));

                Utils.L = 1;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "English Laguage Is set", 1000).show();
                finish();
            }
        });

        // Same sequence as the English row, storing 2.
        chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chinese.setBackgroundColor(getResources().getColor(R.color.bg_color11));

                Utils.L = 2;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "chinese Laguage Is set", 1000).show();
                finish();

            }
        });

        // Same sequence, storing 3.
        france.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                france.setBackgroundColor(getResources().getColor(R.color.bg_color11));

                Utils.L = 3;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "france Laguage Is set", 1000).show();
                finish();

            }
        });

        // Same sequence, storing 4.
        german.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                german.setBackgroundColor(getResources().getColor(R.color.bg_color11));
                Utils.L = 4;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "german Laguage Is set", 1000).show();
                finish();
            }
        });

        // Same sequence, storing 5.
        italian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                italian.setBackgroundColor(getResources().getColor(R.color.bg_color11));
                Utils.L = 5;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "italian Laguage Is set", 1000).show();
                finish();
            }
        });

        // Same sequence, storing 6.
        japanes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                japanes.setBackgroundColor(getResources().getColor(R.color.bg_color11));
                Utils.L = 6;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "japanes Laguage Is set", 1000).show();
                finish();

            }
        });

        // Same sequence, storing 7.
        korean.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                korean.setBackgroundColor(getResources().getColor(R.color.bg_color11));
                Utils.L = 7;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "korean Laguage Is set", 1000).show();
                finish();


            }
        });

        // Same sequence, storing 8, the last of the row values.
        canadafranch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                canadafranch.setBackgroundColor(getResources().getColor(R.color.bg_color11));
                Utils.L = 8;
                startActivity(new Intent(LaguageAcivity.this, MainActivity.class));
                Toast.makeText(getApplicationContext(), "canadafranch Laguage Is set", 1000).show();
                finish();

            }
        });

    }


    /**
     * Reached from both the system back key and the back image. No language is chosen on this
     * path, so Utils.L keeps whatever value it held before.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * The adaptive size is computed and set before loadAd is called. The request carries the same
     * single test device id as the contact list.
     */
    private void loadBanner() {
        AdRequest adRequest =
                new AdRequest.Builder()
                        .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                        .build();
        AdSize adSize = getAdSize();
        adview_google.setAdSize(adSize);

        adview_google.loadAd(adRequest);
    }


    /**
     * Divides the pixel width by the screen density to get the width in dp. For example, 720 px at
     * density 2.0 gives 360. That width is used for an anchored adaptive banner in the current
     * orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
