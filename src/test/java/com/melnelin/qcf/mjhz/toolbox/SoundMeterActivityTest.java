/*
 * Tests the sound meter with a MediaRecorder shadow whose peak amplitude the test sets. On setup,
 * the activity must start recording from the microphone. It must update the decibel text once per
 * INTERVAL of looper time. On pause, it must release the recorder, delete its output file and stop
 * updating.
 */
package com.melnelin.qcf.mjhz.toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.widget.TextView;

import com.melnelin.qcf.mjhz.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SoundMeterActivityTest.Microphone.class)
public class SoundMeterActivityTest {

    /** Robolectric's recorder, plus the peak amplitude the microphone hears. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        /**
         * The field is static, so the test can set it before the activity creates its recorder.
         */
        static int amplitude;
        /**
         * last is refreshed on each poll, so it names the recorder the activity is reading from.
         */
        static Microphone last;

        @Implementation
        protected int getMaxAmplitude() {
            last = this;
            return amplitude;
        }
    }

    @Test
    public void showsTheMicrophoneLevelWhileOpenAndStopsRecordingOnLeaving() {
        // 20·log10(3162) ≈ 70, so this amplitude should read 70 dB.
        Microphone.amplitude = 3162;
        ActivityController<SoundMeterActivity> controller = Robolectric.buildActivity(SoundMeterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SoundMeterActivity.class)).setup();
        TextView db = controller.get().findViewById(R.id.tv_db);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, Microphone.last.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, Microphone.last.getAudioSource());

        // Advancing exactly one INTERVAL produces one new reading.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SoundMeterActivity.INTERVAL));
        assertEquals("70", db.getText().toString());
        Microphone.amplitude = 0;                    // silence reads 0 dB
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SoundMeterActivity.INTERVAL));
        assertEquals("0", db.getText().toString());
        // 20·log10(316) ≈ 50, so this amplitude should read 50 dB.
        Microphone.amplitude = 316;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SoundMeterActivity.INTERVAL));
        assertEquals("50", db.getText().toString());

        String output = Microphone.last.getOutputPath();
        controller.pause();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, Microphone.last.getState());
        // The recording file is deleted on pause.
        assertFalse(new File(output).exists());
        Microphone.amplitude = 32767;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A full-scale amplitude after pause leaves the last reading at 50, so no updates run once
        // the activity has left.
        assertEquals("50", db.getText().toString());
    }
}
