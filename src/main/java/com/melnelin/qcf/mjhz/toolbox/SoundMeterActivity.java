package com.melnelin.qcf.mjhz.toolbox;

import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Decibel meter: while the screen is in front it records from the microphone into a scratch file
 * and shows the loudness of the last interval in dB; leaving the screen stops the recording and
 * deletes the file.
 */
public class SoundMeterActivity extends BaseActivity {
    /**
     * How often the level is read, in milliseconds.
     */
    static final long INTERVAL = 200;
    @BindView(R.id.screen)
    ImageView screen;
    private TextView tv_db;
    private MediaRecorder mediaRecorder;
    private File file;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            // getMaxAmplitude returns the peak since its previous call, so each reading covers the
            // last INTERVAL.
            tv_db.setText(String.valueOf(Math.round(toDecibel(mediaRecorder.getMaxAmplitude()))));
            // Reposts itself every 200 ms until stopRecord removes it.
            handler.postDelayed(this, INTERVAL);
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.activity_sound_meter;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(screen);
        tv_db = findViewById(R.id.tv_db);
        File dir = getExternalCacheDir();
        // Falls back to internal cache when external storage is unavailable; the same file is
        // overwritten on every resume.
        file = new File(dir != null ? dir : getCacheDir(), "sound_meter.3gp");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new recorder on every resume, because stopRecord releases the old one and a released
        // recorder cannot be reused.
        mediaRecorder = new MediaRecorder();
        try {
            // These calls must run in this order (source, format, encoder, file, prepare, start),
            // or MediaRecorder throws.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | RuntimeException e) {
            // Releases the half-set-up recorder and deletes any partial file; update has not been
            // posted yet.
            stopRecord();
            Toast.makeText(this, "无法使用麦克风", Toast.LENGTH_SHORT).show();
            return;
        }
        // The first reading only resets the recorder's peak, so the display starts one interval
        // later.
        mediaRecorder.getMaxAmplitude();
        handler.postDelayed(update, INTERVAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopRecord();
    }

    private void stopRecord() {
        // Removed first so update cannot run against a recorder that is about to become null.
        handler.removeCallbacks(update);
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                // not started, or stopped before any audio was written
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        // Also runs when nothing was recorded; deleting a missing file only returns false.
        file.delete();
    }

    /**
     * The level of a peak amplitude (0..32767, as MediaRecorder reports it) in dB: 20·log10 of the
     * amplitude, so 10 gives 20 dB and 32767 about 90 dB; 0 for silence.
     */
    private static double toDecibel(int amplitude) {
        // 0 would give log10(0), negative infinity; 0 and 1 both show as 0 dB.
        return amplitude > 1 ? 20 * Math.log10(amplitude) : 0;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
