/*
 * Runs the camera and surface lifecycle behind the protractor screen. onResume opens the camera
 * and onPause stops and releases it, while the SurfaceHolder callbacks record whether there is a
 * surface to draw into. The preview starts from whichever of onResume and surfaceCreated comes
 * second, because startPreview needs both a camera and a holder and returns early otherwise.
 * ProtractorView reports each angle change through its listener, which rewrites tv_angle.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.view.ProtractorView;

import java.io.IOException;

/**
 * Protractor ("量角器"): the back camera's preview with a protractor over it; the user drags its two
 * arms along the object and reads the angle between them in degrees. The camera is held only while
 * the screen is in front.
 */
public class ProtractorActivity extends BaseActivity implements SurfaceHolder.Callback {
    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.sv_camera)
    SurfaceView sv_camera;
    @BindView(R.id.protractor)
    ProtractorView protractor;
    @BindView(R.id.tv_angle)
    TextView tv_angle;
    private Camera camera;
    private SurfaceHolder holder;

    @Override
    protected int getLayout() {
        return R.layout.activity_protractor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        // Shows the view's starting angle before any drag, since the listener only fires when the
        // angle changes.
        tv_angle.setText(protractor.getAngle() + "°");
        protractor.setOnAngleChangeListener(new ProtractorView.OnAngleChangeListener() {
            @Override
            public void onAngleChange(int degrees) {
                tv_angle.setText(degrees + "°");
            }
        });
        sv_camera.getHolder().addCallback(this);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open() with no id opens the first back-facing camera. It throws
            // RuntimeException if the camera is busy or access is denied, and returns null if
            // there is no back camera; both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            camera.stopPreview();
            // Releasing here frees the camera for other apps while this screen is hidden. Setting
            // the field to null lets surfaceDestroyed and the next onResume see that it is gone.
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            // the sensor is mounted landscape; the screen is used upright
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (camera != null) {
            // Only the preview is stopped, because its display surface is going away; the camera
            // stays open until onPause, and a new surfaceCreated restarts the preview.
            camera.stopPreview();
        }
    }
}
