/*
 * Drives the app's create screen under Robolectric and stands in for the device's media and
 * contacts providers. saveRingtone builds the screen, starts the speech engine, clicks save,
 * starts the engine again and advances the looper, in that order. Each Provider keeps one
 * in-memory SQLite table, and media and contacts each register a fresh instance under their own
 * authority.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** What the host does and a test plays: the speech engine's start and the content providers. */
class TestHost {

    /** The speech engine answers that it has started. */
    static void startEngine() {
        // Calls the init listener kept by the shadow of the static engine, so mTts must already
        // hold an engine.
        shadowOf(CreateRingtone.mTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Saves a ringtone of the name from the create screen; returns the intent that opens the play screen. */
    static Intent saveRingtone(String name) {
        CreateRingtone create = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        startEngine();
        create.mEditText.setText(name);
        create.findViewById(R.id.save).performClick();
        // Fires the listener of whatever engine mTts holds after the click.
        startEngine();
        // Advances the main looper by 2 seconds and runs tasks posted with delays up to that, so
        // delayed work from the save has run before the started intent is read.
        idle(2000);
        // Gives null if no activity was started.
        return shadowOf(create).getNextStartedActivity();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends android.view.View> T inDialog(int id) {
        // Looks up the view in the most recently shown dialog, so a dialog must already have been
        // shown.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static Provider media() {
        return Robolectric.setupContentProvider(Provider.class, "media");
    }

    static Provider contacts() {
        return Robolectric.setupContentProvider(Provider.class, ContactsContract.AUTHORITY);
    }

    /** A device's media or contacts provider: one table in memory; a media row is audio. */
    public static class Provider extends ContentProvider {
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Only _id has a type, so SQLite stores any value in the other columns, and media and
            // contacts columns share this one table.
            db.execSQL("CREATE TABLE t (_id INTEGER PRIMARY KEY, _data, _size, mime_type, artist,"
                    + " is_ringtone, is_notification, is_alarm, is_music, display_name,"
                    + " custom_ringtone, starred, times_contacted, last_time_contacted)");
            return true;
        }

        private String where(Uri uri, String selection) {
            return uri.getLastPathSegment().matches("\\d+") ? "_id=" + uri.getLastPathSegment() : selection;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return db.query("t", projection, where(uri, selection), args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the row id from SQLite: the first row gives uri/1, and a failed insert gives
            // -1.
            return ContentUris.withAppendedId(uri, db.insert("t", null, values));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("t", values, where(uri, selection), args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Unlike query and update, only the selection picks rows here, and a null selection
            // deletes every row.
            return db.delete("t", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mpeg";
        }

        Cursor all() {
            return db.query("t", null, null, null, null, null, "_id");
        }
    }
}
