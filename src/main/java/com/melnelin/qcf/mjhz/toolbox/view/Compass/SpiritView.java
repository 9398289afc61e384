/*
 * Draws a spirit-level dial with a bubble image on top. The constructor pre-renders the dial into
 * the `back` bitmap: a white disc with black rings, crosshair lines and a small red centre cross.
 * It also rasterises the ring drawable into `bubble`. onDraw paints `back` at the view's top-left,
 * then `bubble` at the public `bubbleX`/`bubbleY` fields, so a new position shows on the next
 * redraw. onMeasure makes the view square.
 */
package com.melnelin.qcf.mjhz.toolbox.view.Compass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.melnelin.qcf.mjhz.R;

public class SpiritView
  extends View
{
  /**
   * Square bitmap sized to the screen width and drawn unscaled, so it ignores the measured size of
   * the view.
   */
  public Bitmap back;
  public Bitmap bubble;
  /**
   * Top-left corner of the bubble bitmap in view pixels; it starts at 0,0.
   */
  public int bubbleX;
  public int bubbleY;
  
  public SpiritView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics metrics = new DisplayMetrics();
    display.getMetrics(metrics);
    // A 1080 px wide screen gives a 1080x1080 ARGB_8888 bitmap, about 4.7 MB.
    int width = metrics.widthPixels;
    this.back = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(this.back);
    Paint fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);
    float size = width;
    // Both gradient colours are opaque white, so the fill is plain white whatever the
    // gradient geometry.
    fillPaint.setShader(new LinearGradient(0.0F, size, 0.8F * size, 0.2F * size, Color.WHITE, Color.WHITE, Shader.TileMode.MIRROR));
    // Integer division happens before the float conversion, so a width of 1081 gives 540.0.
    float center = width / 2;
    canvas.drawCircle(center, center, center, fillPaint);
    Paint linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(5.0F);
    linePaint.setColor(Color.BLACK);
    canvas.drawCircle(center, center, center, linePaint);
    // For width 1080 the inner rings have radii 270 and 405; the outer stroke is half clipped at
    // the bitmap edge.
    canvas.drawCircle(center, center, width / 4, linePaint);
    canvas.drawCircle(center, center, width * 3 / 8, linePaint);
    canvas.drawLine(0.0F, center, size, center, linePaint);
    canvas.drawLine(center, 0.0F, center, size, linePaint);
    linePaint.setStrokeWidth(10.0F);
    linePaint.setColor(Color.RED);
    // The red cross arms run 30 px either side of the centre.
    canvas.drawLine(width / 2 - 30, center, width / 2 + 30, center, linePaint);
    canvas.drawLine(center, width / 2 - 30, center, width / 2 + 30, linePaint);
    this.bubble = drawableToBitamp(getResources().getDrawable(R.drawable.ring));
  }
  
  private Bitmap drawableToBitamp(Drawable drawable)
  {
    // A drawable with no intrinsic size reports -1, and createBitmap rejects that.
    int height = drawable.getIntrinsicHeight();
    int width = drawable.getIntrinsicWidth();
    System.out.println("Drawable转Bitmap");
    // Only fully opaque drawables get the alpha-less RGB_565 config.
    Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    Bitmap bitmap = Bitmap.createBitmap(width, height, config);
    Canvas bitmapCanvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(bitmapCanvas);
    return bitmap;
  }
  
  @Override
  protected void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    canvas.drawBitmap(this.back, 0.0F, 0.0F, null);
    // The position is not clamped, so the bubble can be drawn off the dial.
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
    // wrap_content (AT_MOST) shrinks that side to its padding alone.
    if (widthMode == View.MeasureSpec.AT_MOST) {
      widthSize = getPaddingLeft() + getPaddingRight();
    }
    if (heightMode == View.MeasureSpec.AT_MOST) {
      heightSize = getPaddingTop() + getPaddingBottom();
    }
    // square view sized to the larger of the two dimensions
    int side = widthSize > heightSize ? widthSize : heightSize;
    // For example, an EXACTLY 600 width with a wrap_content height and no padding gives a height
    // of 0, so the view measures 600x600.
    setMeasuredDimension(side, side);
  }
}
