/*
 * Lets the user pick a contact and sets that contact's custom ringtone to the URI passed in the
 * "mp3Uri" intent extra. onCreate builds a cursor adapter and starts loader 0. onCreateLoader
 * queries the contacts provider, filtered by the text in the filter box, and onLoadFinished swaps
 * the result into the adapter; every edit of the filter restarts the loader. A tapped row moves
 * the adapter's cursor to that position, and assignRingtoneToContact reads the contact from it,
 * writes CUSTOM_RINGTONE and closes the screen. A Google banner is placed in the banner container,
 * and a Facebook banner is appended if the Google one fails to load.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

@SuppressLint("NewApi")
public class ContactList extends Activity
        implements TextWatcher,
        LoaderManager.LoaderCallbacks<Cursor> {

    private EditText mFilter;
    Cursor cursor;

    private SimpleCursorAdapter mAdapter;

    /**
     * Set once in onCreate; its string form is the exact value written into the chosen contact's
     * CUSTOM_RINGTONE column.
     */
    private Uri mRingtoneUri;

    RelativeLayout rev_main, rev_search;
    com.google.android.gms.ads.AdView adview_google;

    AdView adView_fb;

    ImageView btn_back;
    ListView listview;

    Button btn_close, btn_search;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);

        Intent intent = getIntent();
        // The launching intent must carry the ringtone as a string under "mp3Uri"; nothing else in
        // this screen supplies it.
        mRingtoneUri = Uri.parse(intent.getStringExtra("mp3Uri"));

        final LinearLayout adContainer = findViewById(R.id.banner_container);


        adview_google = new com.google.android.gms.ads.AdView(this.getApplicationContext());
        adview_google.setAdUnitId(getString(R.string.adunitid));
        // Only the failure callback changes the screen. It builds a 50dp-high Facebook banner with
        // the ad_border background and appends it to the same container, after the Google view.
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


        // The Google view is added before its request is sent, so it holds the container's first
        // slot and any fallback banner lands after it.
        adContainer.addView(adview_google);
        loadBanner();



        Log.e("", "uri"+mRingtoneUri);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(new CloseClickListener());



        listview = (ListView) findViewById(R.id.listview);

        try {
            // The adapter starts with a null cursor; rows appear only once onLoadFinished hands it
            // the loader's cursor. The from and to arrays pair by index: ringtone to row_ringtone,
            // starred to row_starred, name to row_display_name.
            mAdapter= new AlternatingRowCursorAdapter(this,
                    R.layout.row_contact,
                    null,
                    new String[] { ContactsContract.Contacts.CUSTOM_RINGTONE,
                            ContactsContract.Contacts.STARRED,
                            ContactsContract.Contacts.DISPLAY_NAME },
                    new int[] { R.id.row_ringtone, R.id.row_starred, R.id.row_display_name },
                    0);
            // Without this binder, the ringtone and starred columns would be bound as plain
            // values; the binder turns them into show or hide markers instead.
            mAdapter.setViewBinder(new RingtoneVisibilityBinder());

            listview.setDivider(null);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new ContactItemClickListener());
            
            // Start the loader to populate the adapter
            getLoaderManager().initLoader(0, null, this);
        } catch (SecurityException e) {
            // A SecurityException raised by any step in the try block is only logged. Setup
            // continues with the filter box, so the screen opens with an empty list.
            Log.e("RingtoneMaker", e.toString());
        }

        mFilter = (EditText) findViewById(R.id.filter);
        // findViewById returns null when the layout has no view with this id; the check skips
        // filtering in that case instead of crashing.
        if (mFilter != null) {
            mFilter.addTextChangedListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * The first initLoader call passes null args, so the first query has no filter. An empty
     * filter string also means no selection. For example, typing "ann" gives the selection
     * "(DISPLAY_NAME LIKE ?)" with the argument "%ann%", which matches "ann" anywhere in the name.
     * The placeholder keeps the typed text as data, but a % or _ typed by the user still acts as a
     * LIKE wildcard.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String filter = null;
        if (args != null) {
            filter = args.getString("filter");
        }
   
        String selection = null;
        String[] selectionArgs = null;
        if (filter != null) {
            if (filter.length() > 0) {
                selection = "(DISPLAY_NAME LIKE ?)";
                selectionArgs = new String[] { "%" + filter + "%" };
            }
        }

        // _ID must be in the projection. CursorAdapter needs a column named _id, and
        // assignRingtoneToContact reads it to build the contact URI. The two contact-count columns
        // are fetched for the sort order.
        return new CursorLoader(this, 
                ContactsContract.Contacts.CONTENT_URI, 
                new String[] {
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.CUSTOM_RINGTONE,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.LAST_TIME_CONTACTED,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.TIMES_CONTACTED },
                selection,
                selectionArgs,
                // Sort: starred ones first, then by times contacted,
                //  last time contacted and name
                "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }

    /**
     * swapCursor does not close the previous cursor; the loader owns the cursors it delivers and
     * closes them itself.
     */
    public void onLoadFinished(Loader<Cursor> loader, Cursor cur) {
        Log.v("RingtoneMaker", cur.getCount() + " contacts");
        mAdapter.swapCursor(cur);
    }

    /**
     * Precondition: the adapter's cursor is already positioned on the chosen row, which
     * ContactItemClickListener ensures. The _ID is appended to the contacts URI to address one
     * contact, so update with no selection touches only that row. The success toast does not
     * depend on the number of rows the update returns.
     */
    @SuppressLint("WrongConstant")
    public void assignRingtoneToContact() {
        Cursor cursor = mAdapter.getCursor();
        String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
        Uri contactUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, id);

        ContentValues values = new ContentValues();
        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, mRingtoneUri.toString());
        getContentResolver().update(contactUri, values, null, null);

        Toast.makeText(ContactList.this, "Successfully assigned ringtone to: " + name, Toast.LENGTH_SHORT).show();

        this.finish();
    }

    /**
     * Drops the adapter's reference so it does not read from a cursor the loader is about to
     * close.
     */
    public void onLoaderReset(Loader<Cursor> loader) {
        mAdapter.swapCursor(null);
    }

    /**
     * The whole current text is read from the field, not the Editable passed in. Restarting loader
     * 0 replaces any query still running with one for the new filter.
     */
    public void afterTextChanged(Editable s) {
        Bundle args = new Bundle();
        args.putString("filter", mFilter.getText().toString());
        getLoaderManager().restartLoader(0, args, this);
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    // Shows the ringtone and star markers only for contacts that have them
    class RingtoneVisibilityBinder implements SimpleCursorAdapter.ViewBinder {
        @SuppressLint("WrongConstant")
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            String colName = cursor.getColumnName(columnIndex);
            String colValue = cursor.getString(columnIndex);

            if (colName.equals(ContactsContract.Contacts.CUSTOM_RINGTONE)) {
                if (colValue == null || colValue.length() <= 0) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
                return true;
            } else if (colName.equals(ContactsContract.Contacts.STARRED)) {
                if (colValue != null && colValue.equals("1")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    view.setVisibility(View.INVISIBLE);
                }
                return true;
            } else {
                return false;
            }
        }
    }

    // Assigns the ringtone to the clicked contact
    class ContactItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * position indexes the same cursor the list draws from, so this move also changes the
         * adapter's current row. assignRingtoneToContact relies on that position.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mAdapter.getCursor().moveToPosition(position);
            assignRingtoneToContact();
        }
    }


    /**
     * Paints rows in alternating backgrounds: positions 0, 2, 4 get list_thumb_1 and positions 1,
     * 3, 5 get list_thumb_2. The background is set on every getView call because a recycled
     * convertView still carries the background of the row it showed before.
     */
    class AlternatingRowCursorAdapter extends SimpleCursorAdapter {

        AlternatingRowCursorAdapter(Context context,
                                    int layout,
                                    Cursor c,
                                    String[] from,
                                    int[] to,
                                    int flags) {
            super(context, layout, c, from, to, flags);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            if(position % 2 == 0){
                view.setBackgroundResource(R.drawable.list_thumb_1);

            } else{

                view.setBackgroundResource(R.drawable.list_thumb_2);
            }
            return view;
        }
    }


    /**
     * The ad size must be set on the view before loadAd. The request registers one fixed test
     * device id.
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
     * Converts the screen width from pixels to density-independent units for the adaptive banner.
     * For example, 1080 px at density 3.0 gives 360; the int cast drops any fraction, so 1080 /
     * 2.625 = 411.4 becomes 411.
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



    /**
     * Closes this screen without assigning anything.
     */
    class CloseClickListener implements View.OnClickListener {
        public void onClick(View v) {
            finish();
        }
    }

}
