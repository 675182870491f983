/*
 * Robolectric tests for the contact picker screen, which receives a ringtone content Uri as the
 * "mp3Uri" extra. Before each test, five contacts are inserted into a test contacts provider and
 * the screen is opened with that extra. The test then waits for the rows to arrive from the
 * background load. The tests check row order, per-row markers and backgrounds, and that a tap
 * writes the Uri into the tapped contact's custom_ringtone, shows a toast and closes the screen.
 * They also check name filtering and the back button.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactListTest {
    /**
     * The first test expects this exact string, unchanged, in Bob's custom_ringtone column after
     * the tap.
     */
    static final String RINGTONE = "content://media/external/audio/media/7";
    TestHost.Provider contacts;
    ContactList screen;
    ListView list;

    /**
     * Each call adds one row with the starred flag, contact count, last contact time and optional
     * custom ringtone, so each fixture contact differs in the values that drive order and markers.
     */
    private void contact(String name, int starred, int times, long last, String ringtone) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("starred", starred);
        values.put("times_contacted", times);
        values.put("last_time_contacted", last);
        values.put("custom_ringtone", ringtone);
        contacts.insert(android.provider.ContactsContract.Contacts.CONTENT_URI, values);
    }

    @Before
    public void open() throws InterruptedException {
        contacts = TestHost.contacts();
        // Only Dana is starred and only Dana has a custom ringtone, which is why the first test
        // expects both markers on her row alone.
        contact("Zed", 0, 1, 100, null);
        contact("Frank", 0, 5, 100, null);
        contact("Dana", 1, 0, 0, "content://media/external/audio/media/3");
        contact("Bob", 0, 1, 200, null);
        contact("Anna", 0, 1, 100, null);
        Intent intent = new Intent().putExtra("mp3Uri", RINGTONE);
        screen = Robolectric.buildActivity(ContactList.class, intent).setup().get();
        list = screen.findViewById(R.id.listview);
        waitForRows(5);
    }

    /** The loader runs on a background thread: idle the main looper until the list has its rows. */
    private void waitForRows(int count) throws InterruptedException {
        // Polls at most 500 times, each round idling the main looper and then sleeping 10 ms. The
        // wait ends after about 10 s at worst, and the assertion then reports the count actually
        // reached.
        for (int i = 0; i < 500 && list.getAdapter().getCount() != count; i++) {
            TestHost.idle(10);
            Thread.sleep(10);
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the convert view makes the adapter build a fresh row for each
            // position, so the names come from the data and not from a recycled view.
            View row = adapter.getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.row_display_name)).getText().toString());
        }
        return names;
    }

    /** Sorted rows, markers only where due, alternating backgrounds; a tap assigns the ringtone. */
    @Test
    public void listsContactsAndAssignsRingtone() {
        assertEquals(Arrays.asList("Dana", "Frank", "Bob", "Anna", "Zed"), names());
        for (int i = 0; i < 5; i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Dana sorts first, so position 0 is the only row expected to show the starred and
            // ringtone markers; every other row keeps them INVISIBLE.
            int marker = i == 0 ? View.VISIBLE : View.INVISIBLE;
            assertEquals(marker, row.findViewById(R.id.row_starred).getVisibility());
            assertEquals(marker, row.findViewById(R.id.row_ringtone).getVisibility());
            // Backgrounds alternate by position: even rows use list_thumb_1 and odd rows
            // list_thumb_2. For example, Frank at position 1 gets list_thumb_2.
            assertEquals(i % 2 == 0 ? R.drawable.list_thumb_1 : R.drawable.list_thumb_2,
                    shadowOf(row.getBackground()).getCreatedFromResId());
        }

        // In the sorted order, position 2 is Bob. His row is then read back from the provider by
        // name, to prove the tap wrote to the right contact.
        list.performItemClick(null, 2, list.getAdapter().getItemId(2));
        Cursor bob = contacts.query(android.provider.ContactsContract.Contacts.CONTENT_URI,
                null, "display_name = 'Bob'", null, null);
        bob.moveToFirst();
        assertEquals(RINGTONE, bob.getString(bob.getColumnIndex("custom_ringtone")));
        assertEquals("Successfully assigned ringtone to: Bob", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    /** Typing "an" leaves the names holding it; clearing the field shows all. */
    @Test
    public void filterByName() throws InterruptedException {
        EditText filter = screen.findViewById(R.id.filter);
        filter.setText("an");
        // Anna matches "an" only when case is ignored, so the filter is expected to be
        // case-insensitive. Bob and Zed drop out, leaving three rows that keep their sorted order.
        waitForRows(3);
        assertEquals(Arrays.asList("Dana", "Frank", "Anna"), names());
        filter.setText("");
        waitForRows(5);
    }

    /** The back button closes the screen. */
    @Test
    public void backCloses() {
        screen.findViewById(R.id.btn_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
