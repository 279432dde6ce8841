/*
 * Flips the control mode on the Options screen and checks the stored "TOUCH" flag after each
 * click. The plank's label shows the current mode, and each click toggles both the flag and the
 * label. The last toggle leaves the orientation mode, so the round started afterwards attaches no
 * touch listener to its first three scene children.
 */
package net.selvania.robinHood;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class OptionsTest {

    @Test
    public void controlPlankFlipsTheStoredModeAndTheNextRoundUsesIt() throws Exception {
        // Installed before Main is built so the Game started below finds an orientation sensor.
        Screens.orientationSensor();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Activity options = Screens.open(main, "Options").get();
        Screens.button(options, "Touch").performClick();
        assertFalse(Screens.prefs().getBoolean("TOUCH", true));
        Screens.button(options, "Orientation").performClick();
        assertTrue(Screens.prefs().getBoolean("TOUCH", false));
        // Back to "Orientation" (TOUCH false) for the round below.
        Screens.button(options, "Touch").performClick();
        Screens.button(options, "Options").performClick();
        assertTrue(options.isFinishing());

        Game game = (Game) Screens.open(main, "Play").get();
        for (int i = 0; i < 3; i++) {
            assertNull(shadowOf(Screens.scene(game).getChildAt(i)).getOnTouchListener());
        }
        // Waits for the game thread to end so the round doesn't outlive this test.
        GameTest.endOfRound(game);
    }
}
