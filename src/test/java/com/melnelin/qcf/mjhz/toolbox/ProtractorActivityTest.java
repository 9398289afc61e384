/*
 * Tests the protractor screen using a camera shadow that records the last Camera to start a
 * preview. The test starts the preview by firing surfaceCreated on the camera view's fake holder.
 * It then drags the arms with synthetic touch events and reads the angle text after each drag.
 * Finally it pauses the activity and expects the camera to be released.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ProtractorActivityTest.Lens.class)
public class ProtractorActivityTest {

    /** Robolectric's camera, remembering the last one that started its preview. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        /**
         * The field is static so the test can reach the camera the activity created. It holds
         * whichever camera started a preview most recently, across all tests in the JVM.
         */
        static Lens last;

        @Implementation
        protected void startPreview() {
            // last is set before delegating, so it is recorded even if the superclass call throws.
            last = this;
            super.startPreview();
        }
    }

    /** Drags from the direction `from` to `to` (degrees) at distance 100 from the protractor's centre. */
    private static void drag(View view, float from, float to) {
        float cx = view.getWidth() / 2f;
        // The centre sits in the middle of the bottom edge. Screen y grows downward, so sin is
        // subtracted to put positive angles above the base line; for example, 90° gives (cx, cy −
        // 100).
        float cy = view.getHeight();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The finger goes down at from, then moves to to and lifts there, so the grabbed arm ends
        // at to.
        float[] directions = {from, to, to};
        for (int i = 0; i < 3; i++) {
            double rad = Math.toRadians(directions[i]);
            // The event times are 0, 1 and 2 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i],
                    cx + 100 * (float) Math.cos(rad), cy - 100 * (float) Math.sin(rad), 0));
        }
    }

    @Test
    public void previewsTheCameraAndShowsTheAngleBetweenTheDraggedArms() {
        ActivityController<ProtractorActivity> controller = Robolectric.buildActivity(ProtractorActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProtractorActivity.class)).setup();
        ProtractorActivity activity = controller.get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.sv_camera)).getFakeSurfaceHolder();
        // The callbacks are copied before the loop, so a callback that changes the holder's list
        // during surfaceCreated cannot disturb the iteration.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        assertTrue(Lens.last.isPreviewing());

        TextView angle = activity.findViewById(R.id.tv_angle);
        View protractor = activity.findViewById(R.id.protractor);
        // The arms start at 0° and 90°. Dragging from 0 to 30 moves the first arm, which leaves 90
        // − 30 = 60°.
        assertEquals("90°", angle.getText().toString());
        drag(protractor, 0, 30);
        assertEquals("60°", angle.getText().toString());
        // 170° is 80° from the 90° arm and 140° from the 30° arm, so the 90° arm moves to 165°,
        // which gives 165 − 30 = 135°.
        drag(protractor, 170, 165);   // the arm at 90° is the nearer one
        assertEquals("135°", angle.getText().toString());
        // 20° is nearer the 30° arm. −30° lies below the base line and is held at 0°, which gives
        // 165 − 0 = 165°.
        drag(protractor, 20, -30);    // below the base line: the nearer end, 0°
        assertEquals("165°", angle.getText().toString());

        controller.pause();
        // Pausing the activity releases the camera.
        assertTrue(Lens.last.isReleased());
    }
}
