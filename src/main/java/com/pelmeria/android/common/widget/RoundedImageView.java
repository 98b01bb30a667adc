/*
 * Draws the image inside a rounded rectangle with an optional thin border, falling back to plain
 * ImageView drawing when the radius is zero. On the first draw after a change, onDraw composes a
 * view-sized bitmap: a white rounded fill inside the padding, then the image drawn on top so it
 * only shows over that fill, then the border. The bitmap is cached and reused until the image or
 * scale type changes, because each of those setters drops it first.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

public class RoundedImageView extends AppCompatImageView {

    /**
     * SRC_ATOP draws source pixels only where the destination already has pixels, so the image
     * takes the shape of the white rounded fill.
     */
    private final static PorterDuffXfermode XFER_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
    /**
     * The stroke straddles the fill's edge; SRC_ATOP drops its outer half, so the border never
     * spills outside the rounded shape.
     */
    private final static PorterDuffXfermode BORDER_XFER_MODE = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    private final Paint _paint;
    private final Paint _whitePaint;
    private final Paint _borderPaint;
    private final RectF _rect;
    /**
     * Composed view-sized result; null means onDraw must rebuild it.
     */
    private Bitmap _cachedBitmap;
    private float _cornerRadius;
    private final Matrix _identityMatrix = new Matrix();  //常量

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyle, 0);
        float defaultRadius = DisplayUtil.dipToPixel(context, 10f);
        // The 10dp default is converted to pixels because getDimension returns pixels.
        _cornerRadius = a.getDimension(R.styleable.RoundedImageView_cornerRadius, defaultRadius);
        a.recycle();

        _paint = createPaint();
        _whitePaint = createWhiteFillingPaint();
        _borderPaint = createBorderPaint();
        _rect = new RectF();
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // The scale type changes the image matrix the cache was drawn with, so the cache must be
        // rebuilt.
        releaseCachedBitmap();
        super.setScaleType(scaleType);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // Dropping the cache before the new image is set makes the next onDraw compose with it.
        releaseCachedBitmap();
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        releaseCachedBitmap();
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        releaseCachedBitmap();
        super.setImageResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // A zero radius skips the cache entirely and draws like a plain ImageView.
        if (_cornerRadius == 0) {
            super.onDraw(canvas);
            return;
        }

        if (_cachedBitmap == null) {
            final int width = getWidth();
            final int height = getHeight();
            // Sizes are zero before layout; nothing is drawn and the cache stays null, so the next
            // draw tries again.
            if (width == 0 || height == 0) {
                return;
            }
            final float radius = _cornerRadius;
            _cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas localCanvas = new Canvas(_cachedBitmap);

            // A previous build left SRC_ATOP on this shared paint; the fill needs plain drawing to
            // lay down the shape.
            _whitePaint.setXfermode(null);

            int left = getPaddingLeft();
            int top = getPaddingTop();
            int right = getPaddingRight();
            int bottom = getPaddingBottom();

            // For a 200x100 view with 10px padding on every side, the rect is (10, 10, 190, 90).
            _rect.set(left, top, width - right, height - bottom);
            localCanvas.drawRoundRect(_rect, radius, radius, _whitePaint);

            Drawable drawable = getDrawable();
            Bitmap image = drawable != null ? drawableToBitmap(drawable) : null;
            if (image != null) {
                // Padding offset plus the image matrix place the image where ImageView itself
                // would draw it.
                localCanvas.translate(left, top);
                localCanvas.concat(getImageMatrix());

                _whitePaint.setXfermode(XFER_MODE);
                localCanvas.drawBitmap(image, 0, 0, _whitePaint);

                if (_borderPaint.getColor() != Color.TRANSPARENT) {
                    // Back to view coordinates so the border follows the same _rect as the fill,
                    // not the image matrix.
                    localCanvas.setMatrix(_identityMatrix);
                    localCanvas.drawRoundRect(_rect, radius, radius, _borderPaint);
                }
            } else {
                // With no image the shape alone is dropped, so nothing is drawn and the next draw
                // retries.
                releaseCachedBitmap();
            }
        }
        if (_cachedBitmap != null) {
            canvas.drawBitmap(_cachedBitmap, 0, 0, _paint);
        }
    }

    @NonNull
    private Paint createWhiteFillingPaint() {
        Paint paint = createPaint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    @NonNull
    private Paint createBorderPaint() {
        Paint paint = createPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.TRANSPARENT);
        paint.setStrokeWidth(2);
        paint.setXfermode(BORDER_XFER_MODE);
        paint.setAntiAlias(true);
        return paint;
    }

    @NonNull
    private Paint createPaint() {
        // Bitmap filtering smooths the image when the image matrix scales it.
        return new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    public void setCornerRadius(float radius) {
        _cornerRadius = radius;
    }

    public void setBorderColor(@ColorInt int color) {
        _borderPaint.setColor(color);
    }
    /**
     * A BitmapDrawable's own bitmap is used as is; any other drawable is rendered into a new
     * bitmap at its intrinsic size.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
            if (bm != null) {
                return bm;
            }
        }

        int width = drawable.getIntrinsicWidth();
        int height= drawable.getIntrinsicHeight();
        // Some drawables have no intrinsic width - e.g., solid colours.
        if (width <= 0 || height <= 0 ) {
            width = getWidth();
            height = getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds match the new bitmap so the drawable fills all of it.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void releaseCachedBitmap(){
        Bitmap bitmap = _cachedBitmap;
        // The field is cleared before recycling so it never refers to a recycled bitmap.
        _cachedBitmap = null;
        if(bitmap != null){
            bitmap.recycle();
        }
    }

}
