/*
 * Checks the main menu at 800x480 landscape: the launcher intent resolves to Main with its four
 * buttons, Play starts Game, and Exit finishes it and removes every sensor listener once it is
 * destroyed. The squirrel, the scene's last child, moves along the bottom with the orientation
 * pitch sent by Screens.tilt. Its image matrix holds its state: scale x is the facing sign and
 * translation x the position.
 */
package net.selvania.robinHood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.view.ViewGroup;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainTest {

    @Test
    public void launcherEntryOpensMainWithItsMenu() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Screens.start builds the class the intent names, so the class check proves the launcher
        // resolves to Main.
        Activity main = Screens.start(launch).get();
        assertEquals(Main.class, main.getClass());
        for (String label : new String[] {"Play", "Options", "Highscore", "Exit"}) {
            assertNotNull(label, Screens.button(main, label));
        }
    }

    @Test
    public void squirrelFollowsThePitchAndTurnsWhenItChangesDirection() {
        // Must come before Main is built, since only activities created afterwards find the
        // sensor.
        Sensor sensor = Screens.orientationSensor();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Screens.tilt(sensor, 20, 0);
        Screens.tilt(sensor, 20 + 90, 0);
        // Pitch +90 puts it at a quarter of the width, facing right as it came from the left.
        assertSquirrel(main, 1, 200);
        Screens.tilt(sensor, 20 + 135, 0);
        // The pitch went up by 45 since the last reading, so it moved 100 px left and now faces
        // left.
        assertSquirrel(main, -1, 100);
        // Either drawable is accepted.
        int image = shadowOf(squirrel(main).getDrawable()).getCreatedFromResId();
        assertTrue(image == R.drawable.e1 || image == R.drawable.e2);
    }

    @Test
    public void squirrelTakesTheFirstReadingAsNeutralAndKeepsItsFacingOnSmallMoves() {
        Sensor sensor = Screens.orientationSensor();
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Expected: the first reading leaves it at 0 facing right, and a second identical reading
        // puts it at 400, the centre of the 800 px width. After that, x = 400 - 100 * (pitch - 20)
        // / 45.
        Screens.tilt(sensor, 20, 0);
        assertSquirrel(main, 1, 0);
        Screens.tilt(sensor, 20, 0);
        assertSquirrel(main, 1, 400);
        Screens.tilt(sensor, 20 + 45, 0);
        assertSquirrel(main, -1, 300);
        // Back 3 px to the right: under 5 px, so it moves but keeps facing left.
        Screens.tilt(sensor, 20 + 45 - 1.35f, 0);
        assertSquirrel(main, -1, 303);
    }

    @Test
    public void playOpensGame() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        Screens.button(main, "Play").performClick();
        assertEquals(Game.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitClosesTheMenu() {
        ActivityController<Main> menu = Robolectric.buildActivity(Main.class).setup();
        Screens.button(menu.get(), "Exit").performClick();
        assertTrue(menu.get().isFinishing());
        menu.pause().stop().destroy();
        // After destroy nothing still listens, so the menu unregisters its sensor listener.
        assertTrue(Screens.listeners().isEmpty());
    }

    private static ImageView squirrel(Activity activity) {
        ViewGroup scene = Screens.scene(activity);
        return (ImageView) scene.getChildAt(scene.getChildCount() - 1);
    }

    private static void assertSquirrel(Activity activity, float facing, float x) {
        float[] values = new float[9];
        squirrel(activity).getImageMatrix().getValues(values);
        assertEquals("facing", facing, values[Matrix.MSCALE_X], 0);
        assertEquals("x", x, values[Matrix.MTRANS_X], 0.01);
        // y stays fixed at the screen height minus 80, whatever the pitch.
        assertEquals("y", 480 - 80, values[Matrix.MTRANS_Y], 0);
    }
}
