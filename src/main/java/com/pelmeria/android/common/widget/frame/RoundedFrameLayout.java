/*
 * Frame layout that clips its children to a rounded rectangle and can stroke a border around its
 * own bounds. onLayout and setCornerRadius rebuild a shared rectangle and path from the current
 * size and radius. dispatchDraw clips the children to that path when the radius is positive, and
 * draw then strokes the border over everything using the same rectangle. No border is drawn until
 * its color is set to something other than transparent, which is its starting color.
 */
package com.pelmeria.android.common.widget.frame;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.pelmeria.android.common.widget.MaxSizeFrameLayout;

public class RoundedFrameLayout extends MaxSizeFrameLayout {
    private final Path _clipPath = new Path();
    private final RectF _rect = new RectF();
    private int _cornerRadius;
    private Paint _borderPaint;

    public RoundedFrameLayout(Context context) {
        super(context);
        // Clears the ViewGroup will-not-draw flag so that draw() runs and can paint the border;
        // without it the framework may call dispatchDraw directly.
        setWillNotDraw(false);

        _borderPaint = createBorderPaint();
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);

        _borderPaint = createBorderPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Transparent is the initial paint color, so no border is stroked until setBorderColor
        // picks another one.
        if (_borderPaint.getColor() != Color.TRANSPARENT) {
            // A radius of 0 or less strokes a plain rectangle instead.
            if (_cornerRadius > 0) {
                canvas.drawRoundRect(_rect, _cornerRadius, _cornerRadius, _borderPaint);
            } else {
                canvas.drawRect(_rect, _borderPaint);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        updateClipPath();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // With a radius of 0 or less no clip is applied, and children draw unclipped.
        if (_cornerRadius > 0) {
            canvas.clipPath(_clipPath);
        }

        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setCornerRadius(int radius) {
        if (_cornerRadius == radius) {
            return;
        }
        _cornerRadius = radius;
        updateClipPath();
    }

    public void setBorderColor(@ColorInt int color) {
        if (_borderPaint.getColor() == color) {
            return;
        }
        _borderPaint.setColor(color);
        invalidate();
    }

    private void updateClipPath() {
        // Uses the view's own coordinates from 0,0, because the canvas handed to draw and
        // dispatchDraw is already translated to the view.
        _rect.set(0, 0, getWidth(), getHeight());
        _clipPath.reset();
        _clipPath.addRoundRect(_rect, _cornerRadius, _cornerRadius, Path.Direction.CW);
    }

    @NonNull
    private Paint createBorderPaint() {
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(1);
        // MULTIPLY blends the stroke with the pixels already drawn beneath it rather than painting
        // over them.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
        paint.setAntiAlias(true);
        return paint;
    }
}
