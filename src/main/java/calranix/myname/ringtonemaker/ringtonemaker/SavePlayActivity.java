/*
 * Plays back the audio file whose path is in Utils.finalstring and lets the user share it, delete
 * it, make it the default ringtone or pass it to the contact screen. It also shows a native ad and
 * an interstitial. onCreate prepares the shared MediaPlayer mp with that path and wires the
 * buttons. Pressing play starts a Handler loop that moves the seek bar every 50 ms. The ringtone
 * and contact actions first write a MediaStore audio row for the file and then finish the
 * activity. onDestroy stops the loop and releases the player and ad.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;

public class SavePlayActivity extends Activity {
    ImageView share,delete,backk1,stop,setringtone,start,pause;
    TextView audioname,time1,setringtone1,setringtone2;
    SeekBar seekBar1;
    Typeface face;
    View rootView;
    MediaPlayer player;
    Context context;
    UnifiedNativeAdView adView_native;
    FrameLayout native_adcontainer;
    /**
     * Starts true and is set false only by the ad loader's failure callback. A later successful
     * load is then no longer added to the container.
     */
    public boolean adloaded=true;
    String intrestialid;
    /**
     * Created in onCreate, which also requests its interstitial, so the ad can be shown when the
     * set-ringtone button is tapped.
     */
    AdRequestHandler_Fb adhandler_fb;
    /**
     * Each tick calls updateSeekBar, which posts this runnable again, so one post keeps a
     * repeating chain going. Exceptions are swallowed so a tick never crashes the UI thread.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                updateSeekBar();
            }catch (Exception e){}
        }
    };
    private final Handler handler = new Handler();
    /**
     * Progress and the bar's maximum are both in milliseconds, since the maximum is set from
     * mp.getDuration(). For a 30-second file the max is 30000, and 12.5 s into playback the
     * progress is 12500. The repost does not depend on whether mp is playing. The chain keeps
     * ticking after a pause and ends only when onDestroy removes the callbacks.
     */
    private void updateSeekBar() {
        try {
            seekBar1.setProgress(mp.getCurrentPosition());
            handler.postDelayed(runnable, 50);
        }catch (Exception e){}
    }
    private UnifiedNativeAd nativeAd;
    /**
     * Initializes the Mobile Ads SDK and loads one native ad with the ID from resources. The
     * success listener fills an inflated ad layout and places it in the native_container frame.
     * The failure listener only clears adloaded.
     */
    public void shownative_ad() {
        MobileAds.initialize(SavePlayActivity.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AdLoader.Builder builder = new AdLoader.Builder(getApplicationContext(), getResources().getString(R.string.admob_native_id));

        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Release the previously loaded ad before keeping the new one.
                        if (nativeAd != null) {
                            nativeAd.destroy();
                        }
                        nativeAd = unifiedNativeAd;
                        FrameLayout frameView =(FrameLayout) findViewById(R.id.native_container);
                        UnifiedNativeAdView adView= (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativeview11, null);
                        // This method sets the text, images and the native ad, etc into the ad
                        // view.
                        populateUnifiedNativeAdView(unifiedNativeAd, adView);
                        // The frame is emptied even when adloaded is false, so a failed earlier
                        // load leaves the slot empty rather than showing a stale ad.
                        frameView.removeAllViews();
                        if(adloaded)
                        {
                            frameView.addView(adView);
                        }
                    }
                });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adloaded=false;
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }
    /**
     * Each asset view is first registered with the ad view by ID and then filled. Call-to-action,
     * icon and advertiser are hidden when the ad lacks them, so a reused layout never shows an old
     * value.
     */
    private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,UnifiedNativeAdView adView) {
        // Set the media view. Media content will be automatically populated in the media view once
        // adView.setNativeAd() is called.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        // Set other ad assets.
         adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
         adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
         adView.setIconView(adView.findViewById(R.id.ad_app_icon));
         adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        // The headline and media content are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.GONE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());

            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.setNativeAd(nativeAd);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and font are set before any view lookup, because the typeface is applied to the
        // title and name views below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saveplay);
        face=Typeface.createFromAsset(getAssets(),"fonts/AvenirLTStd-Medium.otf");
        context=SavePlayActivity.this;
        adhandler_fb=new AdRequestHandler_Fb(context,SavePlayActivity.this);
        adhandler_fb.requestIntrestial_handler(context);
        start=(ImageView)findViewById(R.id.button1);
        shownative_ad();
        TextView myringtone=(TextView)findViewById(R.id.myringtone);
        seekBar1=(SeekBar)findViewById(R.id.seekBar1);
        share=(ImageView)findViewById(R.id.share);
        audioname=(TextView)findViewById(R.id.audioname);
        backk1=(ImageView)findViewById(R.id.backk1);
        setringtone=(ImageView)findViewById(R.id.setringtone);
        delete=(ImageView)findViewById(R.id.delete);
        // The name comes from a static field set before this screen opens; a null value leaves the
        // view empty.
        audioname.setText(Utils.audionamed);
        myringtone.setTypeface(face);
        audioname.setTypeface(face);
        // If the file cannot be opened, a toast tells so and the screen still loads.
        try {
            // mp is a field initialized at construction, so it already exists here even though it
            // is declared further down.
            mp.setDataSource(Utils.finalstring);
            mp.prepare();

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Could not open the ringtone", Toast.LENGTH_SHORT).show();
        }
        // Runs even when prepare failed, so the bar's maximum then reflects whatever duration the
        // unprepared player reports.
        seekBar1.setMax(mp.getDuration());
        start.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                try{
                    // Toggles between play and pause and swaps the button icon to match. Only the
                    // play branch starts the seek-bar loop.
                    if (!mp.isPlaying()) {
                        mp.start();
                        start.setImageResource(R.drawable.pause);
                        updateSeekBar();

                    } else {
                        mp.pause();
                        start.setImageResource(R.drawable.play);

                    }
                }catch(Exception e){}



            }
        });
        share.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                // The share intent carries a file URI built from the same path the player uses,
                // typed as generic audio so the chooser lists audio-capable apps.
                Uri uri = Uri.fromFile(new File(Utils.finalstring));


                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, "Share File"));

            }
        });
        delete.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                // The confirmation dialog finishes the activity after deleting.
                Delete();


            }
        });
        setringtone.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                // The interstitial is shown before the choice dialog opens, so the dialog appears
                // behind or after the ad.
                adhandler_fb.showInterstitial();
                // A full-screen translucent dialog with two rows: one sets the default ringtone,
                // the other goes to the contact assignment. Both finish this activity after
                // acting.
                final Dialog dialog = new Dialog(SavePlayActivity.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                //setting custom layout to dialog
                LayoutInflater inflater = (LayoutInflater)
                        getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rootView= inflater.inflate(R.layout.setringtone_diolog, null);

                LinearLayout setringtone12=(LinearLayout) rootView.findViewById(R.id.setringtone12);
                LinearLayout setringtone23=(LinearLayout) rootView.findViewById(R.id.setringtone23);
                setringtone1=(TextView)rootView.findViewById(R.id.setringtone1);
                setringtone2=(TextView)rootView.findViewById(R.id.setringtone2);
                TextView titals=(TextView) rootView.findViewById(R.id.titals);

                titals.setTypeface(face);
                setringtone1.setTypeface(face);
                setringtone2.setTypeface(face);
                dialog.setContentView(rootView);
                dialog.show();
                setringtone12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Set_Ringtone(Utils.finalstring);
                        dialog.dismiss();
                        // finish runs right after Set_Ringtone returns, whether the MediaStore
                        // write succeeded or only logged an error.
                        finish();
                    }
                });
                setringtone23.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Set_AssignContact(Utils.finalstring);

                        dialog.dismiss();
                        // finish happens after ContactList has been started, so back navigation
                        // from the contact screen skips this player.
                        finish();

                    }
                });
            }
        });
        backk1.setOnClickListener(new View.OnClickListener()  {
            @Override
            public void onClick(View view) {
                    finish();
            }
        });

    }
    /**
     * Created once per activity instance and never recreated. After release in onDestroy it must
     * not be used again.
     */
    final MediaPlayer mp = new MediaPlayer();
    /**
     * Ends the seek bar's refresh and releases the player and the last native ad.
     */
    @Override
    public void onDestroy() {
        // Pending ticks are removed before the player is released, so no queued seek-bar update
        // reads a released player.
        handler.removeCallbacks(runnable);
        mp.release();
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }
    /**
     * Moves the seek bar to the current position and reposts itself on the bar every 1000 ms, but
     * only while playback is running. A pause therefore ends this chain.
     */
    public Runnable onEverySecond = new Runnable() {

        public void run() {

            if(seekBar1  != null) {
                seekBar1.setProgress(mp.getCurrentPosition());
            }

            if(mp.isPlaying()) {
                seekBar1.postDelayed(onEverySecond, 1000);
            }

        }
    };
    /**
     * Builds a MediaStore record for the file, marked as an audio/mp3 ringtone only, with the app
     * name as artist. It inserts the record and makes the returned URI the default ringtone. Any
     * failure is only logged, and the success toast appears only when every step completed.
     */
    @SuppressLint("WrongConstant")
    public void Set_Ringtone(String file_path) {
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file_path);
        content.put(MediaStore.MediaColumns.SIZE, new File(file_path).length());
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri=MediaStore.Audio.Media.getContentUriForPath(file_path);
            // Any existing row with the same file path is deleted first, so repeated saves of one
            // file do not leave duplicate MediaStore entries.
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file_path});
            Uri newUri = getApplicationContext().getContentResolver().insert(uri, content);
            Log.e("", "=====Enter ===="+newUri);
            // A null newUri from a failed insert is passed straight on here, since nothing checks
            // it first.
            RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(getApplicationContext(), "Changed default ringtone", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("", "Error"+e.getMessage());
        }
    }
    /**
     * Writes the same ringtone record as Set_Ringtone but does not change the default. It opens
     * ContactList with the new row's URI string in the "mp3Uri" extra.
     */
    public void Set_AssignContact(String file_path) {
        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file_path);
        content.put(MediaStore.MediaColumns.SIZE, new File(file_path).length());
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, getResources().getString(R.string.app_name));
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        try {
            Uri uri=MediaStore.Audio.Media.getContentUriForPath(file_path);
            getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{file_path});
            Uri newUri = getApplicationContext().getContentResolver().insert(uri, content);
            Log.e("", "=====Enter ===="+newUri);
            try {
                Intent i = new Intent(getApplicationContext(), ContactList.class);
                // If the insert returned null, toString throws here; the inner catch logs it and
                // no contact screen opens.
                i.putExtra("mp3Uri",newUri.toString());
                startActivity(i);
            } catch(Exception e) {
                Log.e("RintonrMaker","Couldn't open Choose Contact window");
            }
        } catch (Exception e) {
            Log.e("", "Error"+e.getMessage());
        }
    }
    /**
     * Asks for confirmation before removing anything. Delete erases the file and its MediaStore
     * row, then closes the activity. Cancel, tapping outside or a missing file leaves the screen
     * open and unchanged.
     */
    public void Delete() {
        new AlertDialog.Builder(this)
                .setTitle("Are you sure?")
                .setMessage("Delete Ringtone")
                .setPositiveButton("Delete",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The file is removed from disk before its MediaStore row, and finish runs
                        // only if the row deletion throws nothing.
                        File file = new File(Utils.finalstring);
                        if(file.exists()){
                            file.delete();
                            try {
                                Uri uri=MediaStore.Audio.Media.getContentUriForPath(Utils.finalstring);
                                Log.e("", "=====Enter ===="+uri);
                                getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=?", new String[]{Utils.finalstring});
                                finish();
                            } catch (Exception e) {
                            }

                        }
                    }
                })
                .setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setCancelable(true)
                .show();
    }
}
