/*
 * Robolectric tests for the language screen. Each of the eight rows highlights itself, stores its
 * 1-based position in the static Utils.L, opens MainActivity and closes the screen. The back
 * button closes the screen. When the first banner fails to load, a second banner is added beside
 * it.
 */
package calranix.myname.ringtonemaker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaguageAcivityTest {

    /** Each row takes the highlight, sets its number, opens MainActivity and closes. */
    @Test
    public void eachRowSetsItsLanguage() {
        // Order matters here: the row at index i must set Utils.L to i + 1. This matches the
        // locale order that CreateRingtoneTest checks.
        int[] rows = {R.id.english, R.id.chinese, R.id.france, R.id.german, R.id.italian,
                R.id.japanes, R.id.korean, R.id.canadafranch};
        for (int i = 0; i < rows.length; i++) {
            // Each tap finishes the screen, so every row is tried on a freshly built activity.
            LaguageAcivity screen = Robolectric.buildActivity(LaguageAcivity.class).setup().get();
            screen.findViewById(rows[i]).performClick();
            // The highlight is read as the row's ColorDrawable colour, which must equal bg_color11
            // after the tap.
            assertEquals(screen.getColor(R.color.bg_color11),
                    ((ColorDrawable) screen.findViewById(rows[i]).getBackground()).getColor());
            assertEquals(i + 1, Utils.L);
            assertEquals(new ComponentName(screen, MainActivity.class),
                    shadowOf(screen).getNextStartedActivity().getComponent());
            assertTrue(screen.isFinishing());
        }
    }

    /** The back button closes the screen. */
    @Test
    public void backCloses() {
        LaguageAcivity screen = Robolectric.buildActivity(LaguageAcivity.class).setup().get();
        screen.findViewById(R.id.bac58).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The banner fails to load, so the fallback banner is added after it. */
    @Test
    public void failedBannerAddsFallback() {
        LaguageAcivity screen = Robolectric.buildActivity(LaguageAcivity.class).setup().get();
        LinearLayout banners = screen.findViewById(R.id.banner_container);
        // Exactly two children: the failed first banner stays at index 0, and the fallback is
        // appended after it rather than replacing it.
        assertEquals(2, banners.getChildCount());
        assertTrue(banners.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
        assertTrue(banners.getChildAt(1) instanceof com.facebook.ads.AdView);
    }
}
