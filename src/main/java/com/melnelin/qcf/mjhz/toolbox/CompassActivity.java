/*
 * Shows a compass that follows the device heading. initView gets the SensorManager and registers
 * an anonymous listener on the default orientation sensor at game rate. Each reading's first value
 * is saved in val and passed to the compass view through setVal. The listener stays registered
 * until onDestroy, and the back arrow just finishes the activity.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.view.Compass.ChaosCompassView;

public class CompassActivity extends BaseActivity {
    @BindView(R.id.chaosCompassView)
    ChaosCompassView chaosCompassView;
    @BindView(R.id.screen)
    ImageView screen;
    private SensorManager mSensorManager;
    /**
     * Latest first component of an orientation event, the azimuth in degrees; only the sensor
     * listener writes it.
     */
    private float val;
    /**
     * 传感器事件监听器
     * 实现同名接口的所有方法。
     * 监听器的注册方法，在SensorManager那类里面。registerListener（）。
     */
    private SensorEventListener mSensorEventListener;

    @Override
    protected int getLayout() {
        return R.layout.activity_compass;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(screen);
        //实例化sensormanager
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new SensorEventListener() {
            @Override
            public void onSensorChanged(SensorEvent event) {
                // Only values[0] is used; the pitch and roll in values[1] and values[2] are
                // ignored.
                val = event.values[0];
                chaosCompassView.setVal(val);
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {

            }
        };
        //注册方向传感器监听器
        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has assigned the manager.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mSensorEventListener);
        }
    }
}
