package com.melnelin.qcf.mjhz.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * A light sweep: a slanted translucent white band that runs across the view from left to right,
 * over and over, from startAnimation() until stopAnimation(). Nothing is drawn while stopped.
 * Both calls may be repeated safely.
 */
public class LightningView extends View {

    private static final long SWEEP_MS = 1500;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private LinearGradient mGradient;
    private ValueAnimator mAnimator;
    private float mProgress;

    public LightningView(Context context) {
        super(context);
    }

    public LightningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Returns if already running, since a second animator would replace the reference while
        // the first kept running uncancelled.
        if (mAnimator != null) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(SWEEP_MS);
        // Each repeat restarts at 0, so every pass runs left to right again.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    public void stopAnimation() {
        if (mAnimator == null) {
            return;
        }
        mAnimator.cancel();
        // Null marks the stopped state that onDraw checks.
        mAnimator = null;
        // Redraws once so the band from the last frame disappears.
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The band is a third of the width, at least 1 px so the gradient's two ends never
        // coincide. A width of 300 gives a band from (0,0) to (100,50).
        float band = Math.max(1, w / 3f);
        // CLAMP extends the transparent end colours, so nothing shows outside the band.
        mGradient = new LinearGradient(0, 0, band, band / 2f,
                new int[]{0x00FFFFFF, 0x99FFFFFF, 0x00FFFFFF}, null, Shader.TileMode.CLAMP);
        mPaint.setShader(mGradient);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator from redrawing a detached view. A reattached view stays dark
        // until startAnimation() is called.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAnimator == null || mGradient == null) {
            return;
        }
        float w = getWidth();
        float h = getHeight();
        // The band is slanted, so it starts fully left of the view and ends fully right of it.
        float from = -w / 2f;
        float to = w + h / 2f;
        // The matrix moves only the shader, not the rectangle. With w 300 and h 100 the band
        // shifts from -150 to 350.
        mMatrix.setTranslate(from + (to - from) * mProgress, 0);
        mGradient.setLocalMatrix(mMatrix);
        canvas.drawRect(0, 0, w, h, mPaint);
    }
}
