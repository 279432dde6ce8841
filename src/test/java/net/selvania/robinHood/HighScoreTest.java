/*
 * Opens the Highscore screen from the menu at 800x480 landscape and checks it against the stored
 * "HS" value: the plank shows the best score and closes on click, and Clear writes zero and closes
 * too.
 */
package net.selvania.robinHood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HighScoreTest {

    @Test
    @Config(qualifiers = "+xhdpi")
    public void showsTheStoredBestClosesOnClickAndClearSetsItToZero() throws Exception {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Activity empty = Screens.open(main, "Highscore").get();
        // The plank's text is twice a plain button's, at any density.
        assertEquals(2 * new Button(empty).getTextSize(), Screens.button(empty, "0Pts\\.").getTextSize(), 0.01);

        // Stored after the first screen opened; each open builds a new activity, so this one shows
        // 42.
        Screens.prefs().edit().putInt("HS", 42).commit();
        Activity shown = Screens.open(main, "Highscore").get();
        Screens.button(shown, "42Pts\\.").performClick();
        assertTrue(shown.isFinishing());

        Activity cleared = Screens.open(main, "Highscore").get();
        Screens.button(cleared, "Clear").performClick();
        // The -1 default makes the check fail if Clear removed the key instead of writing 0.
        assertEquals(0, Screens.prefs().getInt("HS", -1));
        assertTrue(cleared.isFinishing());
    }
}
