/*
 * Checks the launcher activity's visible behaviour through LumensStart's helpers. Each test starts
 * a fresh activity with all four sensors or with none, feeds readings, and reads back TextView
 * texts, the lumens progress bar and the toolbar menu. feed drains the main looper before it
 * returns, so assertions can follow it directly.
 */
package com.belrator.lumenmeasurementV2;

import static com.belrator.lumenmeasurementV2.LumensStart.TYPES;
import static com.belrator.lumenmeasurementV2.LumensStart.feed;
import static com.belrator.lumenmeasurementV2.LumensStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.Sensor;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.belrator.lumenmeasurement.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The jobs of lumens, started as the launcher starts it, on a device with Robolectric's sensors. */
@RunWith(RobolectricTestRunner.class)
public class LumensTest {
    /**
     * Casts whatever view has the id to TextView; AdView can be read this way because it extends
     * TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void lightReadingShowsItsValueMovesTheBarAndGivesItsMessage() throws Exception {
        Activity activity = start(TYPES).get();
        feed(Sensor.TYPE_LIGHT, 250.7f);
        // The text is the label, a newline, then the float's string form with the unit appended.
        assertEquals("Light\n250.7lx", text(activity, R.id.tVLumens));
        assertEquals("Very dark overcast day", text(activity, R.id.tVLumensTexto));
        ProgressBar bar = activity.findViewById(R.id.progressBarLumens);
        // A reading of 250.7 gives progress 250, so the fraction is dropped; the maximum of 40000
        // matches the range that start gives each sensor.
        assertEquals(250, bar.getProgress());
        assertEquals(40000, bar.getMax());
    }

    @Test
    public void pressureTemperatureAndHumidityShowTheirReadings() throws Exception {
        Activity activity = start(TYPES).get();
        feed(Sensor.TYPE_PRESSURE, 1013.25f);
        feed(Sensor.TYPE_AMBIENT_TEMPERATURE, 21.5f);
        feed(Sensor.TYPE_RELATIVE_HUMIDITY, 45f);
        assertEquals("Pressure\n1013.25hPa", text(activity, R.id.tVPressure));
        assertEquals("Temperature\n21.5°C", text(activity, R.id.tVTemperature));
        // 45f prints as 45.0, so whole-number readings still show one decimal place.
        assertEquals("Humidity\n45.0%", text(activity, R.id.tVHumedity));
    }

    @Test
    public void missingSensorsShowPlaceholders() throws Exception {
        // No sensors are registered, so each field must show its placeholder without any reading
        // being fed.
        Activity activity = start().get();
        assertEquals("No light\nsensor", text(activity, R.id.tVLumens));
        assertEquals("No pressure\nsensor", text(activity, R.id.tVPressure));
        assertEquals("No temperature\nsensor", text(activity, R.id.tVTemperature));
        assertEquals("No humidity\nsensor", text(activity, R.id.tVHumedity));
    }

    @Test
    public void pausedScreenTakesNoReadingsUntilResumed() throws Exception {
        // The controller is kept so the test can drive pause and resume itself.
        ActivityController<? extends Activity> controller = start(TYPES);
        Activity activity = controller.get();
        feed(Sensor.TYPE_PRESSURE, 1000f);
        controller.pause();
        feed(Sensor.TYPE_PRESSURE, 990f);
        feed(Sensor.TYPE_LIGHT, 5f);
        assertEquals("Pressure\n1000.0hPa", text(activity, R.id.tVPressure));
        // The light reading sent while paused never arrives, so the lumens text stays empty and
        // shows neither a reading nor the no-sensor text.
        assertEquals("", text(activity, R.id.tVLumens));
        controller.resume();
        feed(Sensor.TYPE_PRESSURE, 980f);
        // After resume the next reading is shown again, so listening has been restored.
        assertEquals("Pressure\n980.0hPa", text(activity, R.id.tVPressure));
    }

    @Test
    public void bannerGetsTheAdRequest() throws Exception {
        Activity activity = start(TYPES).get();
        // AdView.loadAd shows "Ad: " followed by the request agent, so this checks the agent the
        // activity puts on its AdRequest.
        assertEquals("Ad: android_studio:ad_template", text(activity, R.id.adView));
    }

    @Test
    public void menuHoldsSettingsAndChoosingItIsConsumed() throws Exception {
        Activity activity = start(TYPES).get();
        MenuItem settings = LumensStart.menu(activity).findItem(R.id.action_settings);
        assertEquals("Settings", settings.getTitle().toString());
        // A return of true means the activity reported the selection as handled.
        assertTrue(activity.onOptionsItemSelected(settings));
    }

    @Test
    public void eachLightBandStartsAtItsLowerBound() throws Exception {
        Activity activity = start(TYPES).get();
        // Bounds are fed in ascending order, and each must produce the message at the same index,
        // so the two arrays must stay aligned; messages match exactly, including one leading
        // space.
        float[] bounds = {0, 0.002f, 1, 3.4f, 50, 80, 100, 400, 500, 1000, 10000, 25000};
        String[] messages = {"Moonless, overcast night sky", "Moonless clear night sky with airglow",
                "Full moon on a clear night", "Dark limit of civil twilight under a clear sky",
                "Family living room lights", "Office building hallway/toilet lighting",
                "Very dark overcast day", "Office lighting", "Sunrise or sunset on a clear day",
                " Overcast day; typical TV studio lighting", "Full daylight (not direct sun)",
                "Direct sunlight"};
        for (int i = 0; i < bounds.length; i++) {
            feed(Sensor.TYPE_LIGHT, bounds[i]);
            assertEquals("at " + bounds[i] + " lx", messages[i], text(activity, R.id.tVLumensTexto));
        }
    }
}
