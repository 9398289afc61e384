/*
 * Exercises the compass and the spirit level by registering Robolectric sensors, pushing events to
 * the activities' listeners and recording what their views draw. Sensors are added before each
 * activity is built, so they already exist when the activity looks them up. RecordingCanvas paints
 * a view into a bitmap inside its constructor and keeps each text, rotation and circle centre.
 * drawText and drawCircle only record their calls, while rotate also applies the rotation.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;


import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The compass and the spirit level, fed by Robolectric's sensor stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SensorToolsTest {

    /** Keeps what a view draws: texts, rotations and circles. */
    static class RecordingCanvas extends Canvas {
        final List<String> texts = new ArrayList<>();
        final List<Float> rotations = new ArrayList<>();
        /**
         * Only circle centres are kept, in drawing order. tilt treats the first circle as the dial
         * and the last as the bubble.
         */
        final List<float[]> circles = new ArrayList<>();

        RecordingCanvas(View view) {
            super(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
            // Drawing happens inside the constructor, so the lists are complete on return. A new
            // canvas is needed after each sensor event to see the updated drawing.
            view.draw(this);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void rotate(float degrees) {
            rotations.add(degrees);
            // The rotation is still applied, so later drawing lands where the view placed it.
            super.rotate(degrees);
        }

        @Override
        public void drawCircle(float cx, float cy, float radius, Paint paint) {
            // The radius and paint are dropped, and nothing reaches the bitmap.
            circles.add(new float[]{cx, cy});
        }
    }

    private ShadowSensorManager sensors;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
    }

    private Sensor addSensor(int type) {
        // ShadowSensor.newInstance creates a sensor of the given type, and addSensor makes
        // SensorManager report it.
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        // Every event carries the same timestamp, 1.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).setTimestamp(1).build());
    }

    @Test
    public void compassDialTurnsWithTheAzimuth() {
        Sensor orientation = addSensor(Sensor.TYPE_ORIENTATION);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();
        View dial = activity.findViewById(R.id.chaosCompassView);

        // The azimuth goes in values[0], with pitch and roll at zero.
        send(orientation, 90f, 0f, 0f);
        RecordingCanvas canvas = new RecordingCanvas(dial);
        // The card turns back by the heading, so north points left; the centre reads east.
        assertEquals(-90f, canvas.rotations.get(0), 0.001f);
        // The last text drawn is the centre reading: the heading name followed by whole degrees.
        assertEquals("东 90°", canvas.texts.get(canvas.texts.size() - 1));

        send(orientation, 225.6f, 0f, 0f);
        canvas = new RecordingCanvas(dial);
        assertEquals(-225.6f, canvas.rotations.get(0), 0.001f);
        // 225.6 is shown as 225, so the degrees are cut off rather than rounded.
        assertEquals("西南 225°", canvas.texts.get(canvas.texts.size() - 1));
    }

    /** Sends gravity (x, y, z) with a field pointing north and down; answers the bubble centre less the dial centre. */
    private float[] tilt(SpiritActivity activity, Sensor acc, Sensor mag, float x, float y, float z) {
        send(acc, x, y, z);
        // The field (0, 20, −40) points along +y and downward.
        send(mag, 0f, 20f, -40f);
        View level = activity.findViewById(R.id.gv_hv);
        List<float[]> circles = new RecordingCanvas(level).circles;
        float[] bubble = circles.get(circles.size() - 1);
        // The offset is taken from the first circle, the dial, so 0 means the bubble is centred.
        return new float[]{bubble[0] - circles.get(0)[0], bubble[1] - circles.get(0)[1]};
    }

    private String shown(SpiritActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvv_horz)).getText() + " "
                + ((TextView) activity.findViewById(R.id.tvv_vertical)).getText();
    }

    @Test
    public void spiritLevelShowsBothTiltsAndMovesTheBubble() {
        Sensor acc = addSensor(Sensor.TYPE_ACCELEROMETER);
        Sensor mag = addSensor(Sensor.TYPE_MAGNETIC_FIELD);
        SpiritActivity activity = Robolectric.buildActivity(SpiritActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup().get();

        float[] offset = tilt(activity, acc, mag, 0f, 0f, 9.81f);
        // Gravity straight down the z axis reads as level in both directions.
        assertEquals("0° 0°", shown(activity));
        assertEquals(0f, offset[0], 0.01f);
        assertEquals(0f, offset[1], 0.01f);

        // Gravity (3, -4, 12): left/right atan(3/12) = 14.04°, forward/back asin(4/13) = 17.92°.
        offset = tilt(activity, acc, mag, 3f, -4f, 12f);
        assertEquals("14° 17°", shown(activity));
        // Gravity with +x and −y pushes both offset components positive.
        assertTrue(offset[0] > 0 && offset[1] > 0);
        // The offsets keep the ratio of the two angles, 14.04 / 17.92 ≈ 0.78, so the bubble moves
        // in proportion to each tilt.
        assertEquals(14.04 / 17.92, offset[0] / offset[1], 0.01);
    }
}
