package net.selvania.robinHood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Matrix;
import android.hardware.Sensor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Each round runs about 8 s of real time on the game's own thread. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameTest {

    @Test
    public void touchRoundScoresStoresTheBestAndClosesOnClick() throws Exception {
        Game game = (Game) play().get();
        steerToTheCentre(game);
        int best = Screens.prefs().getInt("HS", 0);
        // Steered to the centre, the shot lands near it.
        assertTrue(best >= 90);
        Button result = Screens.button(game, best + " Pts");
        assertNotNull(result);
        result.performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void scoreNotAboveTheBestLeavesItAsItIs() throws Exception {
        Screens.prefs().edit().putInt("HS", 100).commit();
        Game game = (Game) play().get();
        steerToTheCentre(game);
        assertNotNull(Screens.button(game, "\\d+ Pts"));
        assertEquals(100, Screens.prefs().getInt("HS", 0));
    }

    @Test
    public void orientationRoundSteeredOffTheTargetMissesAndStoresNothing() throws Exception {
        Screens.prefs().edit().putBoolean("TOUCH", false).putInt("HS", 50).commit();
        Sensor sensor = Screens.orientationSensor();
        ActivityController<? extends Activity> round = play();
        Game game = (Game) round.get();
        Screens.tilt(sensor, 10, 10);
        while (!game.finished) {
            Thread.sleep(40);
            Screens.tilt(sensor, 10 + 45, 10 + 45);
        }
        endOfRound(game);
        assertNotNull(Screens.button(game, "0 Pts\\."));
        assertEquals(50, Screens.prefs().getInt("HS", 0));
        round.pause().stop().destroy();
        // Only the menu's squirrel still listens.
        assertEquals(1, Screens.listeners().size());
    }

    @Test
    public void leavingTheRunningGameShowsLayoutMain() throws Exception {
        ActivityController<? extends Activity> round = play();
        round.pause();
        Game game = (Game) round.get();
        TextView hello = (TextView) Screens.scene(game).getChildAt(0);
        assertEquals(game.getString(R.string.hello), hello.getText().toString());
        round.resume();
        endOfRound(game);
        // Back in the game, its result shows.
        assertNotNull(Screens.button(game, "\\d+ Pts\\.?"));
    }

    /** Starts a round from the menu's Play button. */
    private static ActivityController<? extends Activity> play() throws Exception {
        return Screens.open(Robolectric.buildActivity(Main.class).setup().get(), "Play");
    }

    /** Waits for the round to end and shows its result. */
    static void endOfRound(Game game) throws InterruptedException {
        game.gameThread.join();
        Screens.idle();
    }

    /**
     * Plays as a player would: while the target approaches, touches pull it back to the centre.
     * Then waits for the result.
     */
    private static void steerToTheCentre(Game game) throws InterruptedException {
        ImageView target = (ImageView) Screens.scene(game).getChildAt(1);
        float[] values = new float[9];
        while (!game.finished) {
            Screens.idle();
            target.getImageMatrix().getValues(values);
            float zoom = values[Matrix.MSCALE_X];
            // A touch moves the target by 1/25 of its offset from the centre of the screen.
            float x = game.width / 2f - 25 * (values[Matrix.MTRANS_X] - (game.width - 800 * zoom) / 2);
            float y = game.height / 2f - 25 * (values[Matrix.MTRANS_Y] - (game.height - 800 * zoom) / 2);
            long now = SystemClock.uptimeMillis();
            target.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                    Math.max(0, Math.min(game.width, x)), Math.max(0, Math.min(game.height, y)), 0));
            Thread.sleep(40);
        }
        endOfRound(game);
    }
}
