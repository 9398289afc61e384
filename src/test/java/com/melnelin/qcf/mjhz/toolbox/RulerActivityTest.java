/*
 * Draws the ruler view into a white bitmap and samples pixels to check the tick marks. The ticks
 * must sit one millimetre apart according to the display's ydpi, and centimetre ticks must be
 * longer than millimetre ticks. The test also checks that the back button finishes the activity.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xxhdpi")
public class RulerActivityTest {

    private static boolean dark(Bitmap bitmap, float x, float y) {
        // A pixel counts as dark when its red channel is below 128; on the white background, that
        // means a tick was drawn there.
        return Color.red(bitmap.getPixel(Math.round(x), Math.round(y))) < 128;
    }

    @Test
    public void drawsMillimetreTicksToTheDisplaysDensityAndBackCloses() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RulerActivity.class)).setup().get();
        View ruler = activity.findViewById(R.id.ruler);
        Bitmap bitmap = Bitmap.createBitmap(ruler.getWidth(), ruler.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        ruler.draw(new Canvas(bitmap));

        // Pixels per millimetre are ydpi divided by 25.4 mm per inch; at 480 dpi, one millimetre
        // is about 18.9 px.
        float mm = activity.getResources().getDisplayMetrics().ydpi / 25.4f;
        assertTrue(dark(bitmap, 2, 10 * mm));            // 1 cm
        // A centimetre tick still covers x = 6.5 mm, while at 11 mm the point x = 4 mm below is
        // blank, which shows the two tick lengths.
        assertTrue(dark(bitmap, 6.5f * mm, 10 * mm));    // a centimetre tick is 7 mm long
        assertTrue(dark(bitmap, 2, 11 * mm));            // 11 mm
        assertTrue(!dark(bitmap, 2, 10.5f * mm));        // between two millimetres
        assertTrue(!dark(bitmap, 4 * mm, 11 * mm));      // a millimetre tick is 3 mm long

        Screens.click(activity, R.id.iv_back);
        assertTrue(activity.isFinishing());
    }
}
