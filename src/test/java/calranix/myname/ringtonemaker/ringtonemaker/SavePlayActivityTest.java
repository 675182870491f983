/*
 * Robolectric tests for the play screen that opens after a save. Setup saves "John";
 * TestHost.saveRingtone returns the intent that opens SavePlayActivity. The controller is kept so
 * a test can drive the lifecycle to destroy. The tests cover play and pause with the progress bar,
 * sharing, delete behind a confirmation, and the two set-ringtone choices. Both choices must leave
 * one media-store row for the file, marked as a ringtone.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.imageOf;
import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SavePlayActivityTest {
    TestHost.Provider media;
    ActivityController<SavePlayActivity> controller;
    SavePlayActivity play;
    File file;

    @Before
    public void saveAndOpen() {
        media = TestHost.media();
        Intent open = TestHost.saveRingtone("John");
        controller = Robolectric.buildActivity(SavePlayActivity.class, open).setup();
        play = controller.get();
        // Read after setup, finalstring still holds the path of John's file.
        file = new File(Utils.finalstring);
    }

    /**
     * The title is the file name; play/pause toggles the player and icon; the bar follows;
     * leaving the screen releases the player.
     */
    @Test
    public void playPauseToggles() {
        // The title shows Utils.audionamed, the saved file's name.
        assertEquals(Utils.audionamed, ((TextView) play.findViewById(R.id.audioname)).getText().toString());
        ImageView button = play.findViewById(R.id.button1);
        button.performClick();
        assertTrue(play.mp.isPlaying());
        assertEquals(R.drawable.pause, imageOf(button));
        // After 500 ms of playing, the bar must have moved to at least 400, which leaves slack for
        // update timing.
        TestHost.idle(500);
        assertTrue(((SeekBar) play.findViewById(R.id.seekBar1)).getProgress() >= 400);

        button.performClick();
        assertFalse(play.mp.isPlaying());
        assertEquals(R.drawable.play, imageOf(button));

        play.findViewById(R.id.backk1).performClick();
        // The back tap only starts closing, so the lifecycle is driven to destroy here. The player
        // must then be in the END state, meaning it was released.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mp).getState());
    }

    /** Share sends the file's Uri, which a receiving app can open. */
    @Test
    public void shareSendsFileUri() {
        play.findViewById(R.id.share).performClick();
        Intent send = shadowOf(play).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Cancel keeps the file and its row; Delete removes both and closes the screen. */
    @Test
    public void deleteAsksFirst() {
        // A media-store row is created first, so the test can check that delete removes the row as
        // well as the file.
        play.Set_Ringtone(Utils.finalstring);
        play.findViewById(R.id.delete).performClick();
        // The negative button is Cancel, and idling lets its click handling run before the checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestHost.idle(0);
        assertTrue(file.exists());
        assertEquals(1, media.all().getCount());
        assertFalse(play.isFinishing());

        play.findViewById(R.id.delete).performClick();
        // The positive button confirms: the file and its media row are removed, and the screen
        // finishes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle(0);
        assertFalse(file.exists());
        assertEquals(0, media.all().getCount());
        assertTrue(play.isFinishing());
    }

    /** Reads the one media-store row and checks it is the file, marked ringtone, with its size. */
    private Uri ringtoneRow() {
        Cursor row = media.all();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(file.getPath(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        assertEquals(file.length(), row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        // IS_RINGTONE must be 1, whichever of the two choices created the row.
        assertEquals(1, row.getInt(row.getColumnIndex(MediaStore.Audio.Media.IS_RINGTONE)));
        return Uri.withAppendedPath(MediaStore.Audio.Media.getContentUriForPath(file.getPath()), row.getString(0));
    }

    /** The file becomes the default ringtone, and the screen closes. */
    @Test
    public void setAsDefaultRingtone() {
        play.findViewById(R.id.setringtone).performClick();
        // setringtone12 is the default-ringtone choice, and setringtone23 is the assign-to-contact
        // choice.
        inDialog(R.id.setringtone12).performClick();
        Uri row = ringtoneRow();
        // The system RINGTONE setting must hold exactly the row's Uri as a string.
        assertEquals(row.toString(), Settings.System.getString(play.getContentResolver(), Settings.System.RINGTONE));
        assertTrue(play.isFinishing());
    }

    /** The file's row is handed to ContactList as "mp3Uri". */
    @Test
    public void assignToContactOpensContactList() {
        play.findViewById(R.id.setringtone).performClick();
        inDialog(R.id.setringtone23).performClick();
        Uri row = ringtoneRow();
        Intent next = shadowOf(play).getNextStartedActivity();
        assertEquals(new ComponentName(play, ContactList.class), next.getComponent());
        // The extra is passed as a string and parsed back to compare it with the row Uri.
        // ContactListTest opens ContactList with the same "mp3Uri" extra.
        assertEquals(row, Uri.parse(next.getStringExtra("mp3Uri")));
        assertTrue(play.isFinishing());
    }
}
