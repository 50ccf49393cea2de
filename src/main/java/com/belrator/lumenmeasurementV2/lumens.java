/*
 * An Android activity displays live readings from the device's light, pressure, ambient
 * temperature and relative humidity sensors, plus a banner ad. onCreate looks up the default
 * sensor of each type and the views. onResume registers this activity as the listener for each
 * sensor that exists, or writes a "No ... sensor" message into the matching view for each one that
 * is missing, and sizes the light bar to the light sensor's maximum range. onPause unregisters
 * them all. Every reading arrives in onSensorChanged, which picks a label, unit and target view by
 * sensor type; for light it also moves the bar and shows a description of the brightness band.
 */
package com.belrator.lumenmeasurementV2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrator.lumenmeasurement.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class lumens extends AppCompatActivity implements

        SensorEventListener {
    private SensorManager mSensorManager;
    /**
     * Each sensor field is null when the device has no default sensor of that type, which is why
     * onResume checks each one before registering it.
     */
    private Sensor mPressure;
    private Sensor mLight;
    /**
     * The bar's maximum comes from the light sensor's range in onResume, and its progress is each
     * light reading truncated to an int.
     */
    ProgressBar lightMeter;
    private Sensor mAmbientTemperature;
    private Sensor mRelativeHumedity;
    private TextView tvLumens;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lumens);
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mPressure = mSensorManager
                .getDefaultSensor(Sensor.TYPE_PRESSURE);
        mLight = mSensorManager
                .getDefaultSensor(Sensor.TYPE_LIGHT);
        mAmbientTemperature = mSensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
        mRelativeHumedity = mSensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);

        lightMeter = findViewById(R.id.progressBarLumens);
        tvLumens = findViewById(R.id.tVLumens);


        // The ad is requested once per activity creation, not on each resume.
        AdView mAdView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        mAdView.loadAd(adRequest);
    }


    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Do something here if sensor accuracy changes.
    }

    // Listener to response to change in sensor.

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Only the four sensor types registered in onResume deliver events here, so one switch
        // branch sets the label, unit, value and target view for each event.
        float currentValue = 0;
        String unidad = "", tipo = "";
        TextView mTextView = findViewById(R.id.tVPressure);
        TextView tVMensaje = findViewById(R.id.tVLumensTexto);
        switch(event.sensor.getType()) {
            case Sensor.TYPE_PRESSURE:
                unidad = "hPa";
                tipo = "Pressure\n";
                currentValue = event.values[0];
                mTextView = findViewById(R.id.tVPressure);
                break;
            case Sensor.TYPE_LIGHT:
                tipo = "Light\n";
                unidad = "lx";
                currentValue = event.values[0];
                // The cast drops the fraction, so 250.7 lx sets progress 250; the bar clamps
                // values above the maximum set in onResume.
                lightMeter.setProgress((int)currentValue);
                mTextView = findViewById(R.id.tVLumens);
                // The thresholds ascend and the first bound above the reading wins. For example,
                // 75 lx fails the test against 50, passes the one against 80, and shows "Family
                // living room lights". Any reading of 25000 or more falls through to "Direct
                // sunlight".
                if (currentValue < 0.002){
                    tVMensaje.setText("Moonless, overcast night sky");
                }
                else if (currentValue <1){
                    tVMensaje.setText("Moonless clear night sky with airglow");
                }
                else if (currentValue < 3.4){
                    tVMensaje.setText("Full moon on a clear night");
                }
                else if (currentValue < 50){
                    tVMensaje.setText("Dark limit of civil twilight under a clear sky");
                }
                else if (currentValue < 80){
                    tVMensaje.setText("Family living room lights");
                }
                else if (currentValue < 100){
                    tVMensaje.setText("Office building hallway/toilet lighting");
                }
                else if (currentValue < 400){
                    tVMensaje.setText("Very dark overcast day");
                }
                else if (currentValue < 500){
                    tVMensaje.setText("Office lighting");
                }
                else if (currentValue < 1000){
                    tVMensaje.setText("Sunrise or sunset on a clear day");
                }
                else if (currentValue < 10000){
                    tVMensaje.setText(" Overcast day; typical TV studio lighting");
                }
                else if (currentValue < 25000){
                    tVMensaje.setText("Full daylight (not direct sun)");
                }
                else {
                    tVMensaje.setText("Direct sunlight");
                }


                break;
            case  Sensor.TYPE_AMBIENT_TEMPERATURE:
                unidad = "°C";
                tipo = "Temperature\n";
                currentValue = event.values[0];
                mTextView = findViewById(R.id.tVTemperature);
                break;

            case  Sensor.TYPE_RELATIVE_HUMIDITY:
                unidad = "%";
                tipo = "Humidity\n";
                currentValue = event.values[0];
                mTextView = findViewById(R.id.tVHumedity);
                break;
        }

        // The text is built from label, value and unit, so a light reading of 120.5 shows as
        // "Light", a line break, then "120.5lx".
        mTextView.setText(tipo+ String.valueOf(currentValue) + unidad);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a light sensor, the bar keeps its layout default and never moves, because no
        // light events arrive.
        if (mLight == null) {
            TextView mTextView = findViewById(R.id.tVLumens);
            mTextView.setText("No light\nsensor");
        }
        else {
            float max = mLight.getMaximumRange();
            // The sensor's range is a float and is truncated here to match the bar's integer
            // progress.
            lightMeter.setMax((int)max);
            mSensorManager.registerListener(this, mLight,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (mPressure == null) {
            TextView mTextView = findViewById(R.id.tVPressure);
            mTextView.setText("No pressure\nsensor");
        }
        else {
            mSensorManager.registerListener(this, mPressure,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (mRelativeHumedity == null) {
            TextView mTextView = findViewById(R.id.tVHumedity);
            mTextView.setText("No humidity\nsensor");
        }
        else {
            mSensorManager.registerListener(this, mRelativeHumedity,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        if (mAmbientTemperature == null) {
            TextView mTextView = findViewById(R.id.tVTemperature);
            mTextView.setText("No temperature\nsensor");
        }
        else {
            mSensorManager.registerListener(this, mAmbientTemperature,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A single call removes every registration made in onResume, so no readings arrive while
        // paused until onResume registers them again.
        mSensorManager.unregisterListener(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_lumens, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here without any further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
