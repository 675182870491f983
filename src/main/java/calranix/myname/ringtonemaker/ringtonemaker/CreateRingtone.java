/*
 * Builds a spoken ringtone phrase from an optional prefix, a typed name and an optional postfix,
 * then either speaks it aloud or writes it to an audio file with Android TextToSpeech. The phrase
 * is rebuilt by ringtoneText on every speak and save, and is shown in the result label before use.
 * Saving sets the file path and the issave flag, then replaces the shared static engine mTts with
 * one whose listener, MySpeech, writes the file and later opens SavePlayActivity. A seek bar sets
 * the music stream volume. A native ad is requested in onCreate and, if loaded by then, is placed
 * in the exit dialog that back presses open.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.TextToSpeech.OnInitListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * Serves as the init listener for the engine made in onCreate; engines made during a save get a
 * MySpeech listener instead.
 */
public class CreateRingtone extends Activity implements OnInitListener {
	/**
	 * Static, so every save swaps the one engine that speak, save and onDestroy all use; after a
	 * save it is the MySpeech engine that later speak calls go through.
	 */
	public static TextToSpeech mTts;
	private static final int OPEN_GALLERY_MIRROR = 1905;
	private ImageView save;
	/**
	 * Holds the last setLanguage result from onInit, so the missing-data check reads whatever was
	 * set by this or an earlier init.
	 */
	int languageResult;
	ImageView share;
	/**
	 * Full output path built by save and read by MySpeech.onInit as the synthesizeToFile target.
	 */
	String tempDestFile;
	String tempFilename;
	private ImageView mBtnSpeak;
	public EditText mEditText;
	/**
	 * Starts true and turns false only when the native ad fails to load; showdialog also requires
	 * adView_native to be non-null before showing it.
	 */
	public boolean adloaded = true;
	ImageView backkk,btn_prefix,set_postfix;
	TextView prefix, postfix;
	ListAdapter prifixadapter,postfixadapter;
	Typeface face;
	String finalring;
	TextView result,writeprefix,writepostfix,cancle,okk,parcantage;
	String speakTextTxt;
	private ProgressDialog progress;
	/**
	 * Parameter map passed to synthesizeToFile; save puts the current phrase under the
	 * "utteranceId" key.
	 */
	HashMap<String, String> myHashRender = new HashMap();
	EditText editText1;
	SeekBar seekBar1;
	/**
	 * False until save runs once in this activity; the share button refuses to share before that.
	 */
	Boolean issave = false;
	/**
	 * Written by both the custom prefix and the custom postfix dialogs, so it holds whichever was
	 * confirmed last; the prefix and postfix labels hold the values actually used.
	 */
	String customprefix,selectedPostfix,selectedPrefix;
	ListView listView1,listView2;
	/**
	 * Reassigned by every dialog this screen inflates, so it refers only to the most recently
	 * opened one.
	 */
	View rootView;
	String intrestialid;
	AdRequestHandler_Fb adhandler_fb;
	Context context;
	private UnifiedNativeAd nativeAd;
	FrameLayout native_adcontainer;
	/**
	 * Stays null until an ad loads; the same view is reused each time the exit dialog opens.
	 */
	UnifiedNativeAdView adView_native;
	
	/**
	 * Opens the exit dialog with three choices: stay, leave to MainActivity, or open a store page;
	 * it also places the loaded native ad, if any, in the dialog.
	 */
	public void showdialog(){		
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.addialog);

		ImageView moreApps = (ImageView) dialog.findViewById(R.id.noo);
		ImageView stay = (ImageView) dialog.findViewById(R.id.n11);
		ImageView leave = (ImageView) dialog.findViewById(R.id.yess);
		native_adcontainer = (FrameLayout)dialog.findViewById(R.id.native_container);
		// Each call inflates a new dialog, so its container starts empty; clearing keeps it that
		// way before the ad is added.
		native_adcontainer.removeAllViews();
		
		if (adloaded){
			if (adView_native != null) {
				// A view can have only one parent, and adding one that is still attached throws
				// IllegalStateException, so the ad view is detached from the container of any
				// earlier dialog first.
				if (adView_native.getParent() != null) {
					((ViewGroup) adView_native.getParent())
							.removeView(adView_native);
				}
				native_adcontainer.addView(adView_native);
			}
		}
		
		stay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		leave.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				// Leaving opens MainActivity and finishes this one; this is the only path in this
				// class that calls finish.
				Intent i = new Intent(CreateRingtone.this, MainActivity.class);
				startActivity(i);
				finish();
			}
		});

		moreApps.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Developer");
				Intent goToMorApp = new Intent(Intent.ACTION_VIEW, uri);
				// Flags open the store page as a separate, unrecorded task; if nothing handles the
				// intent, the same URI is tried again as a plain view intent.
				goToMorApp.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
						| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					startActivity(goToMorApp);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("https://play.google.com/store/apps/developer?id=Sample+Developer")));
				}

			}
		});
		dialog.show();
	}
	
	/**
	 * Starts Mobile Ads and asks for one native ad. Loading is asynchronous, so adView_native
	 * stays null until the loaded callback runs, and a dialog opened before that shows no ad.
	 */
	public void shownative_ad() {

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(
					InitializationStatus initializationStatus) {
			}

		});

		AdLoader.Builder builder = new AdLoader.Builder(this, getResources()
				.getString(R.string.admob_native_id));

		builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
							@Override
							public void onUnifiedNativeAdLoaded(
									UnifiedNativeAd unifiedNativeAd) {
								// Only one ad is kept; a previously held ad is destroyed before
								// the new one replaces it, to release its resources.
								if (nativeAd != null) {
									nativeAd.destroy();
								}
								nativeAd = unifiedNativeAd;

								adView_native = (UnifiedNativeAdView) getLayoutInflater()
										.inflate(R.layout.dialog11, null);
								populateUnifiedNativeAdView(unifiedNativeAd,
										adView_native);
							}

						});

		AdLoader adLoader = builder.withAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {

				// The only failure handling: showdialog then skips adding the ad, leaving its
				// container empty.
				adloaded = false;
			}
		}).build();

		adLoader.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Registers each asset view with the ad view, fills text and image assets, and hides views
	 * whose asset is null; binding with setNativeAd comes last so it sees every registered view.
	 */
	private void populateUnifiedNativeAdView(UnifiedNativeAd nativeAd,
                                             UnifiedNativeAdView adView) {

		MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
		adView.setMediaView(mediaView);

		adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
		adView.setBodyView(adView.findViewById(R.id.ad_body));
		adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
		adView.setIconView(adView.findViewById(R.id.ad_app_icon));
		adView.setPriceView(adView.findViewById(R.id.ad_price));
		adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
		adView.setStoreView(adView.findViewById(R.id.ad_store));
		adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

		((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

		// A null asset hides its view; a present one is shown with its value, so a reused layout
		// never keeps stale visibility from an earlier ad.
		if (nativeAd.getBody() == null) {
			adView.getBodyView().setVisibility(View.GONE);
		} else {
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativeAd.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			adView.getCallToActionView().setVisibility(View.GONE);
		} else {
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativeAd
					.getCallToAction());
		}

		if (nativeAd.getIcon() == null) {
			adView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) adView.getIconView()).setImageDrawable(nativeAd
					.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}

		if (nativeAd.getPrice() == null) {
			adView.getPriceView().setVisibility(View.GONE);
		} else {
			adView.getPriceView().setVisibility(View.GONE);
			((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
		}

		if (nativeAd.getStore() == null) {
			adView.getStoreView().setVisibility(View.GONE);
		} else {
			adView.getStoreView().setVisibility(View.GONE);
			((TextView) adView.getStoreView()).setText(nativeAd.getStore());
		}

		if (nativeAd.getStarRating() == null) {
			adView.getStarRatingView().setVisibility(View.GONE);
		} else {
			((RatingBar) adView.getStarRatingView()).setRating(nativeAd
					.getStarRating().floatValue());
			adView.getStarRatingView().setVisibility(View.GONE);
		}

		if (nativeAd.getAdvertiser() == null) {
			adView.getAdvertiserView().setVisibility(View.GONE);
		} else {
			((TextView) adView.getAdvertiserView()).setText(nativeAd
					.getAdvertiser());
			adView.getAdvertiserView().setVisibility(View.VISIBLE);
		}

		// Binding after all assets are registered lets the ad view attach its click and impression
		// tracking to them.
		adView.setNativeAd(nativeAd);

		nativeAd.getVideoController();
	}
	
	/**
	 * Requests ads first, then looks up views, sets up the volume bar, creates the speech engine,
	 * builds the list adapters and wires every button.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Hides the status bar for this screen.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_create_ringtone);

		// One font from the app assets is used for every label and for the rows of both choice
		// lists.
		face = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");
		
		context=CreateRingtone.this; 
		
		shownative_ad();
		
		// The interstitial is requested here, before any button can call showInterstitial on the
		// same handler.
		adhandler_fb=new AdRequestHandler_Fb(context, this);
		adhandler_fb.requestIntrestial_handler(context);
		
		mEditText = (EditText) findViewById(R.id.wordToSpeak);
		mBtnSpeak = (ImageView) findViewById(R.id.btnSpeak);
		prefix=(TextView) findViewById(R.id.prefix);
		postfix=(TextView) findViewById(R.id.postfix);
		TextView tittle = (TextView) findViewById(R.id.tital);
		btn_prefix = (ImageView) findViewById(R.id.btn_prefix);
		set_postfix = (ImageView) findViewById(R.id.set_postfix);

		result=(TextView) findViewById(R.id.result);
		save = (ImageView) findViewById(R.id.save);
		share = (ImageView) findViewById(R.id.share);
		parcantage=(TextView) findViewById(R.id.parcantage);
		seekBar1=(SeekBar) findViewById(R.id.seekBar1);
		backkk = (ImageView) findViewById(R.id.backkk);	
		TextView addcontant=(TextView)findViewById(R.id.addcontant);
		TextView enternamee=(TextView)findViewById(R.id.enternamee);
		TextView volume=(TextView)findViewById(R.id.volume);
	
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// This maps the music stream index to a percentage of the stream's maximum. For example,
		// index 9 of 15 gives 9 * 100 / 15 = 60, so the label reads "60%" and the bar is set to 60.
		float volumePercent = (float) (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The label uses the truncated percent, so index 9 of 14 gives 64.28 and reads "64%".
		parcantage.setText(""+(int)volumePercent+"%");
		seekBar1.setProgress((int) volumePercent);
		// The listener is attached after the initial setProgress, so showing the current volume
		// does not write it back to the stream.
		seekBar1.setOnSeekBarChangeListener(new seekbarchange(audioManager));
		
		// The activity is the listener, so onInit picks the locale once the engine is ready;
		// speaking before then has no effect.
		mTts = new TextToSpeech(this, this);
		
		mEditText.setTypeface(face);
		prefix.setTypeface(face);
		postfix.setTypeface(face);
		tittle.setTypeface(face);
		result.setTypeface(face);
		parcantage.setTypeface(face);
		addcontant.setTypeface(face);
		enternamee.setTypeface(face);
		volume.setTypeface(face);
	
		// Prefix choices with "None" first; getView is overridden so each row of the stock
		// one-line layout uses black 16sp text in the app font.
		prifixadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[]{"None", "Hey", "Hi", "Mister", "Miss", "Doctor",
				"Dear", "Excuse me", "Officer", "Detective", "Cornel", "Chief", "Whats up"}) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v =  super.getView(position, convertView, parent);
				TextView text1= (TextView) v.findViewById(android.R.id.text1);
				text1.setTextColor(Color.BLACK);
				text1.setTextSize(16);
				text1.setTypeface(face);
				return v;
			}
		};
		
		// Postfix choices styled the same way; the entries that end with a space carry it into the
		// phrase unchanged.
		postfixadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, new String[]{"None",
				"Your Phone is ringing please answer the phone ", "please answer the phone ",
				"your phone is ringing", "Please pick up call", "Someone is calling you, take your phone",
				"Please receive your call", "Please check your phone, Call is receiving",
				"Your phone is ringing please take a look"}) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v =  super.getView(position, convertView, parent);
				TextView text1= (TextView) v.findViewById(android.R.id.text1);
				text1.setTypeface(face);
				text1.setTextSize(16);
				text1.setTextColor(Color.BLACK);
				return v;
			}
		};
	
		
		// Opens a full-screen translucent list of prefixes; picking one sets the prefix label, and
		// "write prefix" opens a second dialog for free text.
		btn_prefix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				final Dialog d=new Dialog(CreateRingtone.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);// Full Screen
				LayoutInflater inflate=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			 rootView=inflate.inflate(R.layout.prefix_diolog, null);
				
				writeprefix=(TextView) rootView.findViewById(R.id.writeprefix);
				listView1 =(ListView) rootView.findViewById(R.id.listView1);
				TextView cancle=(TextView) rootView.findViewById(R.id.cancle123);
				
				listView1.setAdapter(prifixadapter);
				writeprefix.setTypeface(face);
				cancle.setTypeface(face);
				
				d.setContentView(rootView);
				d.show();
				
				listView1.setOnItemClickListener(new OnItemClickListener() {
					@Override
					@SuppressLint({ "ShowToast", "WrongConstant" })
					public void onItemClick(AdapterView<?> l, View clickedView, int position, long id) {
						// String.valueOf turns the adapter item into the string shown in the toast
						// and the label.
						selectedPrefix = String.valueOf(l.getItemAtPosition(position));
						Toast.makeText(getApplicationContext(),selectedPrefix , 2000).show();
						// "None" becomes an empty label, and ringtoneText leaves an empty prefix
						// out of the phrase.
						prefix.setText(selectedPrefix.equals("None") ? "" : selectedPrefix);
						d.dismiss();
					}
				});
				
				cancle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						d.dismiss();						
					}
				});
				
				// The free-text dialog opens on top; the list dialog under it stays open until its
				// own cancel is pressed or an item is picked.
				writeprefix.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog d1=new Dialog(CreateRingtone.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);// Full Screen
						LayoutInflater inflate1=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						rootView=inflate1.inflate(R.layout.writeprifix_dialog, null);
						editText1=(EditText) rootView.findViewById(R.id.editText1);
						TextView cancle=(TextView) rootView.findViewById(R.id.cancle);
						okk=(TextView) rootView.findViewById(R.id.okk);

						editText1.setTypeface(face);
						cancle.setTypeface(face);
						okk.setTypeface(face);
						
						d1.setContentView(rootView);
						d1.show();
						
						cancle.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								d1.dismiss();
							}
						});
						okk.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Taken exactly as typed: an empty entry leaves the prefix out,
								// while an entry of only spaces has a length above zero and is
								// joined into the phrase.
								customprefix=editText1.getText().toString();
								prefix.setText(customprefix);
								d1.dismiss();
							}
						});
						
					}
				});
								
			}
		});
		
		// Mirrors the prefix flow for the postfix: a list, a "None" choice that clears it, and a
		// free-text dialog.
		set_postfix.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final Dialog d=new Dialog(CreateRingtone.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);// Full Screen
				LayoutInflater inflate=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			 rootView=inflate.inflate(R.layout.postfix_diolog, null);
				
				writepostfix=(TextView) rootView.findViewById(R.id.writepostfix);
				listView2 =(ListView) rootView.findViewById(R.id.listView2);
				TextView cancle=(TextView) rootView.findViewById(R.id.cancle1234);
						
				listView2.setAdapter(postfixadapter);
				writepostfix.setTypeface(face);
				cancle.setTypeface(face);
				
				d.setContentView(rootView);
				d.show();
				
				listView2.setOnItemClickListener(new OnItemClickListener() {
					@Override
					@SuppressLint({ "ShowToast", "WrongConstant" })
					public void onItemClick(AdapterView<?> l, View clickedView, int position, long id) {
						selectedPostfix = String.valueOf(l.getItemAtPosition(position));
						Toast.makeText(getApplicationContext(),selectedPostfix , 2000).show();
						postfix.setText(selectedPostfix.equals("None") ? "" : selectedPostfix);
						d.dismiss();
					}
				});
				
				cancle.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						d.dismiss();						
					}
				});
				
				writepostfix.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Dialog d1=new Dialog(CreateRingtone.this,android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);// Full Screen
						LayoutInflater inflate1=(LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
						rootView=inflate1.inflate(R.layout.writetpostfix_dialog, null);
						editText1=(EditText) rootView.findViewById(R.id.editText1);
						CreateRingtone.this.cancle=(TextView) rootView.findViewById(R.id.cancle);
						okk=(TextView) rootView.findViewById(R.id.okk);
						
						editText1.setTypeface(face);
						CreateRingtone.this.cancle.setTypeface(face);
						okk.setTypeface(face);
						
						d1.setContentView(rootView);
						d1.show();
						
						CreateRingtone.this.cancle.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								d1.dismiss();
							}
						});
						okk.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// The typed postfix also goes into customprefix, replacing any
								// custom prefix stored there; the postfix label is what
								// ringtoneText reads.
								customprefix=editText1.getText().toString();
								postfix.setText(customprefix);
								d1.dismiss();
							}
						});
						
					}
					
				});
								
				}
	
		});
		
		// The interstitial is shown before the name check, so it appears even when the name is
		// empty.
		mBtnSpeak.setOnClickListener(new OnClickListener() {

			@SuppressLint({ "NewApi", "WrongConstant" })
			@Override
			public void onClick(View v) {

				adhandler_fb.showInterstitial();
				
				// Trimming before the check also rejects a name made only of spaces; the untrimmed
				// text is what gets spoken.
				if(mEditText.getText().toString().trim().isEmpty()){
					Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
				}else{
					speak();
				}
			}
			
		});
		
		// Builds and shows the phrase, then save writes it to a file under the same empty-name
		// check as speak.
		save.setOnClickListener(new OnClickListener() {
			@SuppressLint({ "NewApi", "WrongConstant" })
			@Override
			public void onClick(View v) {
				adhandler_fb.showInterstitial();
				
				if(mEditText.getText().toString().trim().isEmpty()){
					Toast.makeText(getApplicationContext(), "Please Enter the name !", Toast.LENGTH_LONG).show();
				}else{
				finalring=ringtoneText();
				result.setText(finalring);
				save();
				}
			}
		});
		
		share.setOnClickListener(new OnClickListener() {
			@SuppressLint("WrongConstant") 
			@Override
			public void onClick(View v) {

				// issave is set inside save before the new engine exists, so sharing depends only
				// on save having run, not on the file being written yet.
				if (issave) {
					// Share Audio File
					String subject = getResources().getString(R.string.app_name);
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

					// Shares the path most recently stored in Utils.finalstring by save, sent as a
					// file URI with an audio MIME type.
					File sharefile = new File(Utils.finalstring);
					Uri uri = Uri.fromFile(sharefile);

					sharingIntent.setType("audio/*");
					sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
					startActivity(Intent.createChooser(sharingIntent,
							"Share File"));
				}else {
					Toast.makeText(getApplicationContext(),
							"First save ringtone", 2000).show();

				}
			}
		});
		
		// The on-screen back arrow goes through onBackPressed, so it opens the same exit dialog as
		// the system back key.
		backkk.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
    }
		    
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * QUEUE_FLUSH drops anything still queued or playing, so each press restarts the phrase from
	 * its beginning.
	 */
	private void speak(String text) {
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
	}
	
	/**
	 * Rebuilds the phrase, shows it in the result label, and speaks the label's text, which is the
	 * same string.
	 */
	public void speak() {
		finalring=ringtoneText();
		result.setText(finalring);
		speak(result.getText().toString());
	}

	/**
	 * Joins prefix, name and postfix with single spaces; an empty prefix or postfix is left out.
	 * "Hey" + "abc" + "please answer the phone " becomes "Hey abc please answer the phone ".
	 */
	private String ringtoneText() {
		String text = mEditText.getText().toString();
		if (prefix.length() > 0) {
			text = prefix.getText() + " " + text;
		}
		if (postfix.length() > 0) {
			text = text + " " + postfix.getText();
		}
		return text;
	}
	
	/**
	 * Writes the phrase to a file named from the raw name plus a random number below 1000; name
	 * "abc" with 42 gives "abc42.mp3" in the "My Name Ringtone" folder. The same number can come
	 * up again, giving the same path.
	 */
	public void save() {
		myHashRender.put("utteranceId", finalring);
		File targetDir = new File(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/My Name Ringtone/");
		// mkdirs returns false when the folder already exists; the result is not needed because
		// the path is built either way.
		targetDir.mkdirs();
		tempFilename = mEditText.getText().toString() + new Random().nextInt(1000) + ".mp3";
		// Stores the file name and full path in static fields of Utils, where the share button
		// reads the path.
		Utils.audionamed = tempFilename;
		issave = true;
		tempDestFile = targetDir.getAbsolutePath() + "/" + tempFilename;
		Utils.finalstring = tempDestFile;
		// The instance is not kept; the new engine holds it as its init listener, and synthesis
		// starts in its onInit.
		new MySpeech(finalring);
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onInit(int status) {

		// The locale is chosen only for Utils.L values 1 to 8. For any other value setLanguage is
		// not called, and languageResult keeps its last value, which is 0 on the first run.
		if (status == TextToSpeech.SUCCESS) {
			if (Utils.L == 1) {
				languageResult = mTts.setLanguage(Locale.UK);
			}
			if (Utils.L == 2) {
				languageResult = mTts.setLanguage(Locale.CHINESE);
			}
			if (Utils.L == 3) {
				languageResult = mTts.setLanguage(Locale.FRANCE);
			}
			if (Utils.L == 4) {
				languageResult = mTts.setLanguage(Locale.GERMANY);
			}
			if (Utils.L == 5) {
				languageResult = mTts.setLanguage(Locale.ITALY);
			}
			if (Utils.L == 6) {
				languageResult = mTts.setLanguage(Locale.JAPANESE);
			}
			if (Utils.L == 7) {
				languageResult = mTts.setLanguage(Locale.KOREAN);
			}
			if (Utils.L == 8) {
				languageResult = mTts.setLanguage(Locale.CANADA_FRENCH);
			}

			// An unavailable language is only logged; speaking and saving still go ahead with the
			// engine's current language.
			if (languageResult == TextToSpeech.LANG_MISSING_DATA
					|| languageResult == TextToSpeech.LANG_NOT_SUPPORTED) {
				Log.e("404", "Language is not available.");
			}

		} else {
			// On a failed init, the engine's install-data activity is opened so voice data can be
			// added.
			Log.e("404", "Could not initialize TextToSpeech.");
			Intent installIntent = new Intent();
			installIntent
					.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
			startActivity(installIntent);
		}
	}
	
	/**
	 * Stops and shuts down whichever engine mTts holds now, which after a save is the MySpeech
	 * engine, and destroys the held ad.
	 */
	@Override
	public void onDestroy() {

		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
		}
		if (nativeAd != null) {
			nativeAd.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Init listener for the engine made on each save; once ready it sets the locale and queues
	 * synthesis of the activity's finalring to tempDestFile.
	 */
	class MySpeech implements TextToSpeech.OnInitListener {
		String tts;

		/**
		 * The engine is rebuilt for every save and replaces the shared static mTts, after the one
		 * it replaces is shut down. Synthesis waits for onInit because an engine cannot synthesize
		 * before it has initialized.
		 */
		public MySpeech(String str) {
			this.tts = str;
			mTts.shutdown();
			mTts = new TextToSpeech(CreateRingtone.this, this);
		}

		@Override
		@SuppressLint("WrongConstant")
		public void onInit(int initStatus) {
			Log.v("log", "initi");

			// Uses the same Utils.L to locale mapping as the activity's onInit; results are not
			// recorded, so no language check follows.
			if (Utils.L == 1) {
				mTts.setLanguage(Locale.UK);
			}
			if (Utils.L == 2) {
				mTts.setLanguage(Locale.CHINESE);
			}
			if (Utils.L == 3) {
				mTts.setLanguage(Locale.FRANCE);
			}
			if (Utils.L == 4) {
				mTts.setLanguage(Locale.GERMANY);
			}
			if (Utils.L == 5) {
				mTts.setLanguage(Locale.ITALY);
			}
			if (Utils.L == 6) {
				mTts.setLanguage(Locale.JAPANESE);
			}
			if (Utils.L == 7) {
				mTts.setLanguage(Locale.KOREAN);
			}
			if (Utils.L == 8) {
				mTts.setLanguage(Locale.CANADA_FRENCH);
			}

			// A return of TextToSpeech.SUCCESS means the request was queued, not that the file
			// is complete. SavePlayActivity opens after a fixed 2000 ms delay, not on a completion
			// callback. On any other return, nothing is shown and no screen opens.
			if (CreateRingtone.mTts.synthesizeToFile(finalring,
					myHashRender, CreateRingtone.this.tempDestFile) == TextToSpeech.SUCCESS) {
				Toast.makeText(CreateRingtone.this, "Pleas Wait Your Ringtone is Saveing...... ", Toast.LENGTH_SHORT).show();
				
				 new Handler().postDelayed(new Runnable() {                
					  @Override
						public void run() {
						  startActivity(new Intent(CreateRingtone.this,SavePlayActivity.class));
					  }
				  }, 2000L);
			}
		}
	}
	
	/**
	 * Keeps the AudioManager passed from onCreate and treats seek bar progress as a percent of the
	 * music stream's maximum volume.
	 */
	class seekbarchange implements SeekBar.OnSeekBarChangeListener{
		
		private final AudioManager audioManager;

		seekbarchange(AudioManager audioManager) {
			this.audioManager = audioManager;
		}
		@Override
		public void onProgressChanged(SeekBar seekBar1, int progress, boolean fromUser) {

			// This is the reverse of the mapping in onCreate. With a maximum of 15, progress 60
			// gives 60 * 15 / 100 = 9.0, and the int cast drops fractions, so progress 50 gives
			// 7.5 and sets index 7. Flag 0 changes the volume without showing the system volume UI.
			float volumeIndex = progress * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			Log.d("Volume", volumeIndex + "'1");

			volumeIndex = volumeIndex / 100;

			Log.d("Volume", volumeIndex + "'2");

			// The label shows the raw progress, not the stored index, so 50 reads "50%" while
			// index 7 of 15 is about 47%.
			parcantage.setText(""+progress+"%");

			// Makes the hardware volume keys change the music stream while this screen is in
			// front.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) volumeIndex, 0);
		}

		/**
		 * Required by the listener interface; touch start and stop need no action here.
		 */
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
	
		}	
	}
	public void finalstring(){
		
	}
	
	/**
	 * super is not called, so back never closes the screen directly; it opens the exit dialog,
	 * whose leave button is the way out.
	 */
	@Override
	public void onBackPressed() {
		showdialog();
	}
}
