// Stand-in for the Leonids library (com.plattysoft.leonids), which is not served by any registry:
// a one-shot burst of particles drawn over the activity's content. Each particle starts at the
// centre of the emitter, flies off in a random direction with a random speed, scale and spin,
// accelerates, fades out at the end of its life, and the layer is removed when all are gone.
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final int maxParticles;
    private final int drawableResId;
    private final long timeToLive;
    private final Random random = new Random();
    // Speeds in dp per millisecond, acceleration in dp per millisecond squared, spin in degrees per second.
    private float speedMin, speedMax;
    private float scaleMin = 1f, scaleMax = 1f;
    private float acceleration;
    private int accelerationAngle;
    private float rotationSpeedMin, rotationSpeedMax;
    private long fadeOutDuration;
    private Interpolator fadeOutInterpolator = new LinearInterpolator();

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        this.activity = activity;
        this.maxParticles = maxParticles;
        this.drawableResId = drawableResId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float min, float max) {
        speedMin = min;
        speedMax = max;
        return this;
    }

    public ParticleSystem setScaleRange(float min, float max) {
        scaleMin = min;
        scaleMax = max;
        return this;
    }

    /** angle in degrees, 0 pointing right and 90 pointing down. */
    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        accelerationAngle = angle;
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float min, float max) {
        rotationSpeedMin = min;
        rotationSpeedMax = max;
        return this;
    }

    public ParticleSystem setFadeOut(long duration, Interpolator interpolator) {
        fadeOutDuration = duration;
        fadeOutInterpolator = interpolator;
        return this;
    }

    /** Emits numParticles (at most maxParticles) at once from the centre of the emitter. */
    public void oneShot(View emitter, int numParticles) {
        ViewGroup root = activity.findViewById(android.R.id.content);
        int[] rootPos = new int[2];
        int[] emitterPos = new int[2];
        root.getLocationInWindow(rootPos);
        emitter.getLocationInWindow(emitterPos);
        float x0 = emitterPos[0] - rootPos[0] + emitter.getWidth() / 2f;
        float y0 = emitterPos[1] - rootPos[1] + emitter.getHeight() / 2f;
        float density = activity.getResources().getDisplayMetrics().density;
        double accAngle = Math.toRadians(accelerationAngle);
        float ax = (float) (acceleration * density * Math.cos(accAngle));
        float ay = (float) (acceleration * density * Math.sin(accAngle));

        int count = Math.min(numParticles, maxParticles);
        float[][] particles = new float[count][];
        for (int i = 0; i < count; i++) {
            double angle = random.nextDouble() * 2 * Math.PI;
            float speed = between(speedMin, speedMax) * density;
            // vx, vy, scale, start rotation, spin
            particles[i] = new float[]{(float) (speed * Math.cos(angle)), (float) (speed * Math.sin(angle)),
                    between(scaleMin, scaleMax), random.nextFloat() * 360, between(rotationSpeedMin, rotationSpeedMax)};
        }
        Drawable drawable = activity.getResources().getDrawable(drawableResId, activity.getTheme()).mutate();
        int fallback = Math.round(8 * density);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : fallback;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : fallback;
        drawable.setBounds(-w / 2, -h / 2, w - w / 2, h - h / 2);

        ParticleView view = new ParticleView(activity, particles, drawable, x0, y0, ax, ay);
        root.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ValueAnimator animator = ValueAnimator.ofFloat(0f, timeToLive);
        animator.setDuration(timeToLive);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            view.time = (float) a.getAnimatedValue();
            view.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(view);
            }
        });
        animator.start();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private class ParticleView extends View {
        private final float[][] particles;
        private final Drawable drawable;
        private final float x0, y0, ax, ay;
        float time;

        ParticleView(Context context, float[][] particles, Drawable drawable, float x0, float y0, float ax, float ay) {
            super(context);
            this.particles = particles;
            this.drawable = drawable;
            this.x0 = x0;
            this.y0 = y0;
            this.ax = ax;
            this.ay = ay;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float t = time;
            int alpha = 255;
            long fadeStart = timeToLive - fadeOutDuration;
            if (fadeOutDuration > 0 && t > fadeStart) {
                float f = fadeOutInterpolator.getInterpolation((t - fadeStart) / fadeOutDuration);
                alpha = Math.round(255 * (1 - Math.min(1f, f)));
            }
            drawable.setAlpha(alpha);
            for (float[] p : particles) {
                canvas.save();
                canvas.translate(x0 + p[0] * t + ax * t * t / 2, y0 + p[1] * t + ay * t * t / 2);
                canvas.rotate(p[3] + p[4] * t / 1000f);
                canvas.scale(p[2], p[2]);
                drawable.draw(canvas);
                canvas.restore();
            }
        }
    }
}
