// Stand-in for the ParticleSmasher library (com.fadai.particlesmasher), which is not served by any
// registry: one smash of one view. start() hides the view and replaces it by a grid of pieces of its
// picture that fly apart and fade out over a ValueAnimator; the overlay is removed at the end.
package com.fadai.particlesmasher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import java.util.Random;

public class SmashAnimator {
    /** Pieces fly out in every direction. */
    private static final int STYLE_EXPLOSION = 0;
    /** Pieces fall down. */
    private static final int STYLE_DROP = 1;
    private static final long DURATION_MS = 1000;

    private final ViewGroup root;
    private final View view;
    private int style = STYLE_EXPLOSION;
    private float horizontalMultiple = 1f;
    private float verticalMultiple = 1f;

    SmashAnimator(ViewGroup root, View view) {
        this.root = root;
        this.view = view;
    }

    public SmashAnimator setStyle(int style) {
        this.style = style;
        return this;
    }

    /** How far pieces travel sideways, in widths of the view. */
    public SmashAnimator setHorizontalMultiple(float multiple) {
        horizontalMultiple = multiple;
        return this;
    }

    /** How far pieces travel up or down, in heights of the view. */
    public SmashAnimator setVerticalMultiple(float multiple) {
        verticalMultiple = multiple;
        return this;
    }

    public void start() {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w == 0 || h == 0) {
            view.setVisibility(View.INVISIBLE);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int[] rootPos = new int[2];
        int[] viewPos = new int[2];
        root.getLocationInWindow(rootPos);
        view.getLocationInWindow(viewPos);
        int left = viewPos[0] - rootPos[0];
        int top = viewPos[1] - rootPos[1];

        int piece = Math.max(1, Math.round(6 * view.getResources().getDisplayMetrics().density));
        int cols = (w + piece - 1) / piece;
        int rows = (h + piece - 1) / piece;
        Random random = new Random();
        Rect[] sources = new Rect[cols * rows];
        float[][] moves = new float[cols * rows][];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int i = r * cols + c;
                sources[i] = new Rect(c * piece, r * piece, Math.min(w, (c + 1) * piece), Math.min(h, (r + 1) * piece));
                float dx = (random.nextFloat() * 2 - 1) * w * horizontalMultiple;
                float dy = (style == STYLE_DROP ? random.nextFloat() : random.nextFloat() * 2 - 1) * h * verticalMultiple;
                moves[i] = new float[]{dx, dy};
            }
        }
        SmashView overlay = new SmashView(view.getContext(), bitmap, sources, moves, left, top);
        root.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.INVISIBLE);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(a -> {
            overlay.fraction = (float) a.getAnimatedValue();
            overlay.invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(overlay);
                bitmap.recycle();
            }
        });
        animator.start();
    }

    private static class SmashView extends View {
        private final Bitmap bitmap;
        private final Rect[] sources;
        private final float[][] moves;
        private final int left, top;
        private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final RectF target = new RectF();
        float fraction;

        SmashView(Context context, Bitmap bitmap, Rect[] sources, float[][] moves, int left, int top) {
            super(context);
            this.bitmap = bitmap;
            this.sources = sources;
            this.moves = moves;
            this.left = left;
            this.top = top;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setAlpha(Math.round(255 * (1 - fraction)));
            for (int i = 0; i < sources.length; i++) {
                Rect s = sources[i];
                target.set(s);
                target.offset(left + moves[i][0] * fraction, top + moves[i][1] * fraction);
                canvas.drawBitmap(bitmap, s, target, paint);
            }
        }
    }
}
