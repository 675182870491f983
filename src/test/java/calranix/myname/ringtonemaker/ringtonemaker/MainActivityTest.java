/*
 * Robolectric test that the package's launch intent resolves to MainActivity. It also checks that
 * each of the three entries starts the matching screen, and that the screen can be built and set
 * up with the intent it was given.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The launcher opens, and each entry opens its screen. */
    @Test
    public void launcherOpensEachScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("calranix.myname.ringtonemaker.ringtonemaker");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

        // entries and screens are parallel arrays, so the button at index i must open the class at
        // the same index.
        int[] entries = {R.id.btn_create, R.id.btn_ringtones, R.id.btn_language};
        Class<?>[] screens = {CreateRingtone.class, MyRingtoneList.class, LaguageAcivity.class};
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // the intent from its own click.
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(new ComponentName(home, screens[i]), next.getComponent());
            // asSubclass turns the Class<?> into an Activity class for buildActivity. An element
            // that is not an activity would fail here with a ClassCastException.
            Robolectric.buildActivity(screens[i].asSubclass(android.app.Activity.class), next).setup();
        }
    }
}
