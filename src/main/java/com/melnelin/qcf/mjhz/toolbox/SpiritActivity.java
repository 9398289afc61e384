/*
 * Shows a spirit level by reading the accelerometer and magnetic field sensors. Their latest
 * readings are turned into a rotation matrix and then orientation angles, and roll and pitch go to
 * a LevelView and two text labels. The sensor manager is fetched in initView, listeners are
 * registered in onResume and removed in onPause and onStop, so readings arrive only while the
 * screen is in the foreground. Each event from either sensor recomputes the angles from the most
 * recent values of both sensors.
 */
package com.melnelin.qcf.mjhz.toolbox;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnelin.qcf.mjhz.R;
import com.melnelin.qcf.mjhz.base.BaseActivity;
import com.melnelin.qcf.mjhz.toolbox.view.Compass.LevelView;

/**
 * 水平仪页面，通过加速度传感器和磁场传感器计算设备的倾斜角度
 */
public class SpiritActivity extends BaseActivity implements SensorEventListener {

    @BindView(R.id.iv_screen)
    ImageView iv_screen;
    @BindView(R.id.gv_hv)
    LevelView levelView;
    @BindView(R.id.tvv_horz)
    TextView tvHorz;
    @BindView(R.id.tvv_vertical)
    TextView tvVert;

    private SensorManager sensorManager;  //传感器管理器
    private Sensor acc_sensor;      //加速度传感器
    private Sensor mag_sensor;      //磁力传感器
    private float[] accValues = new float[3];   //加速度值数组
    private float[] magValues = new float[3];   //磁场传感器值数组
    private float[] r = new float[9];           //旋转矩阵，由磁场和加速度的数据计算得出
    private float[] values = new float[3];      //方向数据（弧度）

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_screen);
        //获得传感器管理器sensorManager的一个实例，通过这个实例来获取传感器信息
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_spirit;
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        // isFastClick comes from BaseActivity; when it returns true, the click is ignored.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取加速度传感器
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        //获取地磁传感器
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        //注册事件监听器
        sensorManager.registerListener(SpiritActivity.this, acc_sensor, SensorManager.SENSOR_DELAY_UI);
        // Both sensors report to this same listener, and onSensorChanged tells them apart by
        // sensor type.
        sensorManager.registerListener(SpiritActivity.this, mag_sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        // unregisterListener(this) removes this listener from every sensor, so the call in onStop
        // has nothing left to remove when onPause has already run.
        sensorManager.unregisterListener(this);  //不使用时注销监听器
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // The values are cloned because the framework may reuse the event's array for
                // later events.
                accValues = event.values.clone();
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
        }
        //根据加速度和地磁数据计算旋转矩阵
        SensorManager.getRotationMatrix(r, null, accValues, magValues);
        //由旋转矩阵得到设备三个方向上的角度（弧度）
        SensorManager.getOrientation(r, values);

        float azimuth = values[0];  //方向 ，绕Z轴转动
        float pitch = values[1];    //俯仰角，绕X轴转动
        float roll = values[2];     //倾斜度，绕Y轴转动
        // Roll is passed negated as the horizontal angle and pitch as the vertical angle; azimuth
        // is passed on, but onAngleChanged does not use it.
        onAngleChanged(-roll, pitch, azimuth);
    }

    private void onAngleChanged(float horzAngle, float vertAngle, float azimuth) {
        // Skips the update when the bound text view is null, as it is before binding or after
        // unbind.
        if (tvHorz == null) return;
        levelView.setAngle(horzAngle, vertAngle);

        // Radians are converted to degrees and truncated toward zero by the int cast, e.g. 0.5 rad
        // is about 28.6°, shown as 28°, and -0.5 rad shows -28°.
        tvHorz.setText(String.valueOf((int) Math.toDegrees(horzAngle)) + "°");
        tvVert.setText(String.valueOf((int) Math.toDegrees(vertAngle)) + "°");
    }

}
