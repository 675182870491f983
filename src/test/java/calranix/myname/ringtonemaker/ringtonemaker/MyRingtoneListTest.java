/*
 * Robolectric tests for the saved-ringtones list. Setup saves two ringtones, for Anna and Ben, and
 * registers each file with the media player shadow as one second of sound. It then opens the
 * screen, which reads the folder. The tests tap the rows' play buttons and per-row menu, and check
 * the one player held by RingtoneAdapter, the play and pause icons, and the files and media store
 * after delete, rename and set-as-default. Rows come from the list's laid-out children, so their
 * indexes count from the first visible row.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.imageOf;
import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.inDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRingtoneListTest {
    TestHost.Provider media;
    MyRingtoneList screen;
    ListView list;
    File anna, ben;

    @Before
    public void saveTwoAndOpen() {
        media = TestHost.media();
        TestHost.saveRingtone("Anna");
        // finalstring holds only the path of the latest save, so it is read right after each save,
        // before the next save overwrites it.
        anna = new File(Utils.finalstring);
        TestHost.saveRingtone("Ben");
        ben = new File(Utils.finalstring);
        for (File file : new File[] {anna, ben}) {
            // The device decodes the file: one second of sound.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                    Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        screen = Robolectric.buildActivity(MyRingtoneList.class).setup().get();
        list = screen.findViewById(R.id.listview);
        // Idling lets the list lay out its rows, so that getChildAt returns them.
        TestHost.idle(0);
    }

    private View row(int position) {
        // Only rows on screen are children, and index 0 is the first visible row, not necessarily
        // adapter position 0.
        return list.getChildAt(position);
    }

    private ImageView playButton(int position) {
        return row(position).findViewById(R.id.button1);
    }

    private void tapPlay(int position) {
        playButton(position).performClick();
        TestHost.idle(0);
    }

    /**
     * Idles first so that a list reloaded by delete or rename has laid out its new rows before
     * they are read.
     */
    private List<String> shown() {
        TestHost.idle(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) row(i).findViewById(R.id.text1)).getText().toString());
        }
        return names;
    }

    private RingtoneAdapter adapter() {
        return (RingtoneAdapter) list.getAdapter();
    }

    /** The saved files are listed; play shows pause, a second tap stops; another row switches. */
    @Test
    public void playsOneRowAtATime() {
        // MyRingtoneList sorts the File array, so names appear in path order and Anna's file comes
        // before Ben's.
        assertEquals(Arrays.asList(anna.getName(), ben.getName()), shown());
        tapPlay(0);
        // The adapter has one player, so tapping another row switches that player to the new file
        // instead of starting a second one.
        assertTrue(adapter().mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, imageOf(playButton(0)));
        assertEquals(R.drawable.play, imageOf(playButton(1)));

        tapPlay(1);
        assertTrue(adapter().mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, imageOf(playButton(0)));
        assertEquals(R.drawable.pause, imageOf(playButton(1)));

        // A second tap on the playing row leaves the player not playing and restores that row's
        // play icon.
        tapPlay(1);
        assertFalse(adapter().mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, imageOf(playButton(1)));
    }

    /** After a ringtone plays to its end, one tap plays it again. */
    @Test
    public void oneTapReplaysAfterTheEnd() {
        tapPlay(0);
        // 1500 ms is past the 1000 ms length registered in setup, so playback has ended and the
        // icon has reset. The next single tap must then start it again.
        TestHost.idle(1500);
        assertFalse(adapter().mediaPlayer.isPlaying());
        assertEquals(R.drawable.play, imageOf(playButton(0)));
        tapPlay(0);
        assertTrue(adapter().mediaPlayer.isPlaying());
        assertEquals(R.drawable.pause, imageOf(playButton(0)));
    }

    /** A row scrolled into view shows and plays its own file. */
    @Test
    public void scrolledRowShowsAndPlaysItsOwnFile() throws IOException {
        // Twenty empty files A10.mp3 to A29.mp3 sort ahead of Anna's file, because '1' and '2'
        // come before 'n'. This gives 22 rows, with Anna at position 20 and Ben at position 21.
        for (int i = 10; i < 30; i++) {
            new File(anna.getParentFile(), "A" + i + ".mp3").createNewFile();
        }
        MyRingtoneList.getFromSdcard();
        TestHost.idle(100);
        // Scrolls by 100 at a time, at most 20 times, until position 21, the last row, is visible.
        for (int i = 0; i < 20 && list.getLastVisiblePosition() < 21; i++) {
            list.scrollListBy(100);
        }
        int first = list.getFirstVisiblePosition();
        // first > 0 shows that the list really scrolled, so the visible rows are no longer at the
        // positions first laid out.
        assertTrue(first > 0);
        // Each visible child i must show the name of adapter position first + i, which proves no
        // row kept a stale name.
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(new File(adapter().getItem(first + i)).getName(),
                    ((TextView) row(i).findViewById(R.id.text1)).getText().toString());
        }
        // Child index 21 - first is adapter position 21, which is Ben. The adapter must record the
        // adapter position, not the child index.
        tapPlay(21 - first);
        assertEquals(21, adapter().selectedPosition);
        assertTrue(adapter().mediaPlayer.isPlaying());
    }

    private Dialog openMenu(int position) {
        row(position).findViewById(R.id.diolog).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Delete removes the file, reloads the list and closes the menu. */
    @Test
    public void menuDeletes() {
        Dialog menu = openMenu(0);
        // Deleting must remove the file from disk, reload the list without it and close the menu.
        inDialog(R.id.delete1).performClick();
        assertFalse(anna.exists());
        assertEquals(Arrays.asList(ben.getName()), shown());
        assertFalse(menu.isShowing());
    }

    /** Share sends the file's Uri. */
    @Test
    public void menuShares() {
        openMenu(1);
        inDialog(R.id.share1).performClick();
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(ben), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Rename is prefilled with the old name; Cancel keeps it, OK renames and reloads. */
    @Test
    public void menuRenames() {
        openMenu(0);
        inDialog(R.id.rename1).performClick();
        EditText box = inDialog(R.id.editText1);
        assertEquals(anna.getName(), box.getText().toString());
        box.setText("Zoe.mp3");
        // In the rename dialog, button2 acts as Cancel and leaves the file under its old name,
        // while butt applies the new name.
        inDialog(R.id.button2).performClick();
        assertTrue(anna.exists());

        openMenu(0);
        inDialog(R.id.rename1).performClick();
        ((EditText) inDialog(R.id.editText1)).setText("Zoe.mp3");
        inDialog(R.id.butt).performClick();
        assertFalse(anna.exists());
        assertTrue(new File(anna.getParentFile(), "Zoe.mp3").exists());
        // "Zoe.mp3" sorts after Ben's file, so after the reload Ben comes first.
        assertEquals(Arrays.asList(ben.getName(), "Zoe.mp3"), shown());
    }

    /** Set as default ringtone makes a ringtone row with the file's size and points the default at it. */
    @Test
    public void menuSetsDefaultRingtone() {
        openMenu(1);
        inDialog(R.id.defoultring1).performClick();
        // The test media provider starts empty here, so exactly one row means set-as-default
        // inserted exactly one.
        Cursor row = media.all();
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals(ben.getPath(), row.getString(row.getColumnIndex(MediaStore.MediaColumns.DATA)));
        assertEquals(ben.length(), row.getLong(row.getColumnIndex(MediaStore.MediaColumns.SIZE)));
        // The system ringtone setting must be the content Uri for the file's path with the new
        // row's id, read from column 0, appended after a slash.
        assertEquals(MediaStore.Audio.Media.getContentUriForPath(ben.getPath()) + "/" + row.getString(0),
                Settings.System.getString(screen.getContentResolver(), Settings.System.RINGTONE));
    }
}
