/*
 * Drives the app's launcher activity under Robolectric with shadow sensors, for LumensTest and for
 * a run whose readings come from system properties. start registers one sensor per requested type
 * and builds the activity through setup(). feed pushes a single-value event through the shadow
 * sensor manager and drains the main looper, and print dumps the visible text after each step. The
 * start test ends by reporting the progress bar and menu titles and saving a PNG of the drawn
 * window.
 */
package com.belrator.lumenmeasurementV2;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The start, run by the README's command: the host's part, with the readings given as properties. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LumensStart {
    /**
     * Parallel arrays: index i pairs a property name with its sensor type, so both must keep the
     * same order and length.
     */
    static final String[] NAMES = {"light", "pressure", "temperature", "humidity"};
    static final int[] TYPES = {Sensor.TYPE_LIGHT, Sensor.TYPE_PRESSURE,
            Sensor.TYPE_AMBIENT_TEMPERATURE, Sensor.TYPE_RELATIVE_HUMIDITY};

    /** Gives the device a sensor of each type (up to 40000) and starts the launcher's activity. */
    static ActivityController<? extends Activity> start(int... types) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        for (int type : types) {
            Sensor sensor = ShadowSensor.newInstance(type);
            // Every sensor reports a maximum range of 40000, and LumensTest expects the lumens
            // bar's maximum to equal it.
            shadowOf(sensor).setMaximumRange(40000);
            shadowOf(sensors()).addSensor(sensor);
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
    }

    static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** Hands one reading of the device's sensor of that type to its listeners. */
    static void feed(int type, float value) {
        Sensor sensor = sensors().getDefaultSensor(type);
        shadowOf(sensors()).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(sensor, new float[] {value}).build(), sensor);
        // Runs the work queued on the main looper, so screen updates from the event are done
        // before the caller reads any view.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void start() throws Exception {
        // Registers only the sensors whose property is set: with just -Dlight=5,300, the device
        // gets a single light sensor and the other three fields show their no-sensor text.
        Activity activity = start(java.util.stream.IntStream.range(0, 4)
                .filter(i -> System.getProperty(NAMES[i]) != null).map(i -> TYPES[i]).toArray()).get();
        View screen = activity.getWindow().getDecorView();
        print(screen);
        for (int i = 0; i < 4; i++) {
            if (System.getProperty(NAMES[i]) == null) continue;
            // Readings are comma-separated and fed in order, with the screen printed after each
            // one; a value Float.parseFloat can't read throws NumberFormatException and ends the
            // run.
            for (String reading : System.getProperty(NAMES[i]).split(",")) {
                System.out.println("-- " + NAMES[i] + " " + reading);
                feed(TYPES[i], Float.parseFloat(reading));
                print(screen);
            }
        }
        ProgressBar bar = activity.findViewById(com.belrator.lumenmeasurement.R.id.progressBarLumens);
        System.out.println("bar: " + bar.getProgress() + "/" + bar.getMax());
        Menu menu = menu(activity);
        for (int i = 0; i < menu.size(); i++) System.out.println("menu: " + menu.getItem(i).getTitle());
        // Sized from the decor view that setup() laid out; a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/lumens.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Prints the text of each TextView on the screen, a line each. */
    static void print(View view) {
        // Newlines are flattened so that a two-line label, such as a reading with its unit, prints
        // on one line.
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
