/*
 * Robolectric tests for the ringtone creation screen. They cover picking or typing a prefix and
 * postfix around a name, speaking the result, saving it as a sound file, sharing it, the volume
 * bar, the exit dialog and the speech engine's language. Each test resets the static Utils fields,
 * opens a fresh screen and starts the speech engine. After a save, the engine the screen had is
 * shut down, so a test calls startEngine again before reading the current CreateRingtone.mTts.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.inDialog;
import static calranix.myname.ringtonemaker.ringtonemaker.TestHost.startEngine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CreateRingtoneTest {
    CreateRingtone create;

    @Before
    public void open() {
        // Utils.L and Utils.finalstring are static and outlive an activity. Resetting them stops a
        // language pick or saved path from an earlier test from carrying over. blankNameIsRefused
        // and shareNeedsASave rely on finalstring starting as null.
        Utils.L = 0;
        Utils.finalstring = null;
        create = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        // Tests read the engine through shadowOf(CreateRingtone.mTts), which needs this call after
        // setup and again after every save.
        startEngine();
    }

    private String text(int id) {
        return ((TextView) create.findViewById(id)).getText().toString();
    }

    /** Opens the prefix (or postfix) list and picks a row. */
    private void pick(int button, int list, int row) {
        create.findViewById(button).performClick();
        // The list is looked up with TestHost.inDialog and not on the activity, so it must belong
        // to the dialog the button just opened.
        ListView listView = inDialog(list);
        // Per pickAndWrite's assertions, row 0 is "None", which empties the field, and row 1 is
        // the first phrase.
        listView.performItemClick(null, row, row);
    }

    /** Opens the prefix (or postfix) list, "write ..." and types the text, then taps OK or Cancel. */
    private void write(int button, int writeRow, String typed, int okOrCancel) {
        create.findViewById(button).performClick();
        // writeRow is the dialog entry that lets the user type their own text. okOrCancel is
        // R.id.okk to accept or R.id.cancle to discard.
        inDialog(writeRow).performClick();
        ((EditText) inDialog(R.id.editText1)).setText(typed);
        inDialog(okOrCancel).performClick();
    }

    /** Picks row 1, then "None", then writes one text with OK and another with Cancel. */
    private void pickAndWrite(int button, int list, int writeRow, int field, String row1) {
        // Each step starts from the field state the previous one left: row 1 fills the field,
        // "None" empties it, OK sets the typed text, and Cancel must leave "Dear friend" in place.
        pick(button, list, 1);
        assertEquals(row1, text(field));
        pick(button, list, 0);
        assertEquals("", text(field));
        write(button, writeRow, "Dear friend", R.id.okk);
        assertEquals("Dear friend", text(field));
        write(button, writeRow, "Sir", R.id.cancle);
        assertEquals("Dear friend", text(field));
    }

    /** A picked prefix shows; "None" leaves none; a written one is set on OK, not on Cancel. */
    @Test
    public void prefixIsPickedOrWritten() {
        pickAndWrite(R.id.btn_prefix, R.id.listView1, R.id.writeprefix, R.id.prefix, "Hey");
    }

    /** The same for the postfix. */
    @Test
    public void postfixIsPickedOrWritten() {
        pickAndWrite(R.id.set_postfix, R.id.listView2, R.id.writepostfix, R.id.postfix,
                "Your Phone is ringing please answer the phone ");
    }

    /** Prefix, name and postfix are spoken as separate words, flushing the queue. */
    @Test
    public void speaksPrefixNameAndPostfix() {
        // Prefix row 1 is "Hey" and postfix row 2 is "please answer the phone " with its trailing
        // space. The spoken text therefore joins them with single spaces and keeps that trailing
        // space.
        pick(R.id.btn_prefix, R.id.listView1, 1);
        pick(R.id.set_postfix, R.id.listView2, 2);
        create.mEditText.setText("John");
        create.findViewById(R.id.btnSpeak).performClick();
        // The result field shows exactly the text that is handed to the engine.
        assertEquals("Hey John please answer the phone ", text(R.id.result));
        assertEquals("Hey John please answer the phone ", shadowOf(CreateRingtone.mTts).getLastSpokenText());
        // QUEUE_FLUSH means a new speak call drops anything still queued instead of playing after
        // it.
        assertEquals(TextToSpeech.QUEUE_FLUSH, shadowOf(CreateRingtone.mTts).getQueueMode());

        // Once "None" is picked, the prefix is empty and the spoken text starts directly with the
        // name, with no leading space.
        pick(R.id.btn_prefix, R.id.listView1, 0);
        create.findViewById(R.id.btnSpeak).performClick();
        assertEquals("John please answer the phone ", shadowOf(CreateRingtone.mTts).getLastSpokenText());
    }

    /** An empty or blank name is refused with a toast; nothing is spoken or saved. */
    @Test
    public void blankNameIsRefused() {
        // A name of only spaces must be refused just like an empty field, by both the speak and
        // the save buttons.
        for (String name : new String[] {"", "   "}) {
            create.mEditText.setText(name);
            create.findViewById(R.id.btnSpeak).performClick();
            assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(CreateRingtone.mTts).getLastSpokenText());
            // The toast log is cleared so that the next assertion sees a toast raised by the save
            // tap, not the one left by speak.
            ShadowToast.reset();
            create.findViewById(R.id.save).performClick();
            assertEquals("Please Enter the name !", ShadowToast.getTextOfLatestToast());
        }
        // A refused save must record no path and must not even create the output folder.
        assertNull(Utils.finalstring);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "My Name Ringtone").exists());
    }

    /** The text is synthesised to the folder, and the play screen opens 2 s later. */
    @Test
    public void saveWritesFileAndOpensPlayScreen() {
        pick(R.id.btn_prefix, R.id.listView1, 1);
        create.mEditText.setText("John");
        TextToSpeech first = CreateRingtone.mTts;
        create.findViewById(R.id.save).performClick();
        // Saving shuts down the engine that was running when save was tapped.
        assertTrue(shadowOf(first).isShutdown());
        // With a prefix and no postfix, the saved text is "Hey John" with no trailing space.
        assertEquals("Hey John", text(R.id.result));
        startEngine();
        // Restarting the engine is needed before its shadow reports the text written to the file.
        assertEquals("Hey John", shadowOf(CreateRingtone.mTts).getLastSynthesizeToFileText());

        File file = new File(Utils.finalstring);
        assertTrue(file.exists());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "My Name Ringtone"), file.getParentFile());
        // The file name is the typed name, then one to three digits, then ".mp3", for example
        // "John42.mp3". The message argument prints the actual name if it does not match.
        assertTrue(Utils.audionamed, Utils.audionamed.matches("John\\d{1,3}\\.mp3"));
        assertEquals(file.getName(), Utils.audionamed);

        // Nothing has started at 1900 ms, and the play screen has started by 2000 ms. This pins
        // the delay after save to between 1.9 s and 2 s.
        TestHost.idle(1900);
        assertNull(shadowOf(create).getNextStartedActivity());
        TestHost.idle(100);
        assertEquals(new ComponentName(create, SavePlayActivity.class),
                shadowOf(create).getNextStartedActivity().getComponent());
    }

    /** Share before a save only toasts; after it, a chooser sends the file's Uri. */
    @Test
    public void shareNeedsASave() {
        // finalstring is still null from the setup reset, so share only shows a toast and starts
        // nothing.
        create.findViewById(R.id.share).performClick();
        assertEquals("First save ringtone", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(create).getNextStartedActivity());

        create.mEditText.setText("John");
        create.findViewById(R.id.save).performClick();
        startEngine();
        create.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, so the action, type and stream
        // are checked on that inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("audio/*", send.getType());
        assertEquals(Uri.fromFile(new File(Utils.finalstring)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** The bar shows the music volume as a percentage of 15 and sets it when moved. */
    @Test
    public void volumeBarFollowsMusicStream() {
        AudioManager audio = (AudioManager) create.getSystemService(Context.AUDIO_SERVICE);
        // The volume is set before a second screen is built, because the test expects the bar to
        // read the volume when the screen is created. For example, 9 of 15 gives 9 × 100 / 15 =
        // 60%.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
        create = Robolectric.buildActivity(CreateRingtone.class).setup().get();
        SeekBar bar = create.findViewById(R.id.seekBar1);
        assertEquals(60, bar.getProgress());
        assertEquals("60%", text(R.id.parcantage));

        bar.setProgress(40);
        // Moving the bar to 40 sets the music volume to 40 × 15 / 100 = 6 and updates the label to
        // "40%".
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals("40%", text(R.id.parcantage));
    }

    /** Back opens the exit dialog: stay keeps the screen, exit goes home, more opens the store. */
    @Test
    public void exitDialogChoices() {
        // The back press and the backkk button are both expected to open the same exit dialog.
        create.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // n11 is the stay choice: the dialog closes and the activity keeps running.
        inDialog(R.id.n11).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(create.isFinishing());

        create.findViewById(R.id.backkk).performClick();
        // noo opens the store page with ACTION_VIEW and leaves this screen open.
        inDialog(R.id.noo).performClick();
        Intent store = shadowOf(create).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("play.google.com", store.getData().getHost());
        assertFalse(create.isFinishing());

        create.findViewById(R.id.backkk).performClick();
        // yess starts MainActivity and finishes this screen.
        inDialog(R.id.yess).performClick();
        assertEquals(new ComponentName(create, MainActivity.class),
                shadowOf(create).getNextStartedActivity().getComponent());
        assertTrue(create.isFinishing());
    }

    /** The speech engines take the locale of the language picked (Utils.L 1 to 8). */
    @Test
    public void enginesTakeThePickedLocale() {
        // Index l - 1 maps Utils.L values 1 to 8 to UK English, Chinese, France French, Germany
        // German, Italian, Japanese, Korean and Canadian French.
        Locale[] locales = {Locale.UK, Locale.CHINESE, Locale.FRANCE, Locale.GERMANY, Locale.ITALY,
                Locale.JAPANESE, Locale.KOREAN, Locale.CANADA_FRENCH};
        for (int l = 1; l <= 8; l++) {
            Utils.L = l;
            // onInit is called directly with SUCCESS, so the locale for the current Utils.L is
            // applied without building a new screen.
            create.onInit(TextToSpeech.SUCCESS);
            assertEquals(locales[l - 1], shadowOf(CreateRingtone.mTts).getCurrentLanguage());
        }
        create.mEditText.setText("John");
        // After the save, the restarted engine must still take Utils.L, which is left at 8 and
        // gives Canadian French.
        create.findViewById(R.id.save).performClick();
        startEngine();
        assertEquals(Locale.CANADA_FRENCH, shadowOf(CreateRingtone.mTts).getCurrentLanguage());
    }
}
