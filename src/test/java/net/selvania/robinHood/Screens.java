package net.selvania.robinHood;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** What a user sees and does: buttons found by their text, clicks, tilts of the phone. */
final class Screens {
    private Screens() {
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("RobinHood", Context.MODE_PRIVATE);
    }

    /** The button whose whole text matches this pattern, or null. */
    static Button button(Activity activity, String pattern) {
        return find(activity.getWindow().getDecorView(), pattern);
    }

    private static Button find(View view, String pattern) {
        if (view instanceof Button && ((Button) view).getText().toString().matches(pattern)) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = find(group.getChildAt(i), pattern);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the button and starts the activity that the click asked for. */
    static ActivityController<? extends Activity> open(Activity from, String label) throws Exception {
        button(from, label).performClick();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** Creates, starts and resumes the activity that the intent names. */
    static ActivityController<? extends Activity> start(Intent intent) throws Exception {
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    /** The view the activity set as its content. */
    static ViewGroup scene(Activity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Gives the phone its orientation sensor; activities created after this find it. */
    static Sensor orientationSensor() {
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensorManager()).addSensor(sensor);
        return sensor;
    }

    /** One orientation reading (azimuth 0), then the main looper runs what it posted. */
    static void tilt(Sensor sensor, float pitch, float roll) {
        shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensor).setValues(new float[] {0, pitch, roll}).setTimestamp(System.nanoTime()).build());
        idle();
    }

    /** The listeners that the phone's sensors still report to. */
    static List<SensorEventListener> listeners() {
        return shadowOf(sensorManager()).getListeners();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SensorManager sensorManager() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }
}
