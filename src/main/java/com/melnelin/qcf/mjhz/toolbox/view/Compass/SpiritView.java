package com.melnelin.qcf.mjhz.toolbox.view.Compass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.melnelin.qcf.mjhz.R;

/**
 * Draws a square level-gauge backdrop once at construction and a bubble bitmap at the public
 * bubbleX/bubbleY offset. Whoever changes the offset must call invalidate() to redraw.
 */
public class SpiritView
  extends View
{
  public Bitmap back;
  public Bitmap bubble;
  public int bubbleX;
  public int bubbleY;
  
  public SpiritView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    Display display = ((WindowManager)context.getSystemService("window")).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    int width = metrics.widthPixels;
    // The backdrop is always a square the size of the screen width, not the view size. It is drawn
    // at 0,0, so a smaller view crops it.
    this.back = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(this.back);
    Paint fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    float size = width;
    // Both gradient colours are -1 (opaque white), so the fill is plain white whatever the
    // gradient geometry.
    fillPaint.setShader(new LinearGradient(0.0F, size, 0.8F * size, 0.2F * size, -1, -1, Shader.TileMode.MIRROR));
    // Integer division, so a 1081 px width gives a center of 540.
    float center = width / 2;
    canvas.drawCircle(center, center, center, fillPaint);
    Paint localPaint = new Paint();
    localPaint.setAntiAlias(true);
    localPaint.setStyle(Paint.Style.STROKE);
    localPaint.setStrokeWidth(5.0F);
    localPaint.setColor(-16777216);
    canvas.drawCircle(center, center, center, localPaint);
    canvas.drawCircle(center, center, width / 4, localPaint);
    canvas.drawCircle(center, center, width * 3 / 8, localPaint);
    canvas.drawLine(0.0F, center, size, center, localPaint);
    canvas.drawLine(center, 0.0F, center, size, localPaint);
    localPaint.setStrokeWidth(10.0F);
    localPaint.setColor(-65536);
    canvas.drawLine(width / 2 - 30, center, width / 2 + 30, center, localPaint);
    canvas.drawLine(center, width / 2 - 30, center, width / 2 + 30, localPaint);
    this.bubble = drawableToBitamp(getResources().getDrawable(R.drawable.ring));
  }
  
  private Bitmap drawableToBitamp(Drawable drawable)
  {
    // A drawable with no intrinsic size reports -1 here, and createBitmap then throws.
    int height = drawable.getIntrinsicHeight();
    int width = drawable.getIntrinsicWidth();
    System.out.println("Drawable转Bitmap");
    // PixelFormat.OPAQUE is -1, so only fully opaque drawables get the alpha-less RGB_565 config.
    Bitmap.Config localConfig = drawable.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    Bitmap bitmap = Bitmap.createBitmap(width, height, localConfig);
    Canvas localCanvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(localCanvas);
    return bitmap;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    canvas.drawBitmap(this.back, 0.0F, 0.0F, null);
    // bubbleX/bubbleY place the bubble's top-left corner, not its center.
    canvas.drawBitmap(this.bubble, this.bubbleX, this.bubbleY, null);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
    int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
    int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
    int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
    // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so wrap_content shrinks that side to its padding
    // alone.
    if (widthMode == Integer.MIN_VALUE) {
      widthSize = getPaddingLeft() + getPaddingRight();
    }
    if (heightMode == Integer.MIN_VALUE) {
      heightSize = getPaddingTop() + getPaddingBottom();
    }
    // square view sized to the larger of the two dimensions
    int side = widthSize > heightSize ? widthSize : heightSize;
    setMeasuredDimension(side, side);
  }
}
