/*
 * An image view that shows a placeholder, then asks the Icon or Image loader to fetch a bitmap
 * with itself as the observer. The update callback stores the delivered bitmap and displays it.
 * While a bitmap is held, measurement can derive the height from its aspect ratio instead of the
 * standard measurement.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.ifxshop.R;

public class ImageResourceView extends AppCompatImageView implements
        IconObserver, ImageObserver {

    private static final boolean LOG_DEBUG = false;

    private Icon _icon;
    private Image _image;
    /**
     * The last bitmap delivered by either callback; it drives onMeasure and is kept across reset.
     */
    private Bitmap _bitmap;

    /**
     * Shown by reset while a load is pending.
     */
    private int _placeholderResourceId = R.drawable.placeholder;

    // region Constructors

    public ImageResourceView(Context context) {
        super(context);
    }

    public ImageResourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // endregion

    // region IconObserver Implementation

    @Override
    public void onIconUpdated(Icon icon) {
        // A null icon keeps the previous state and re-shows the last bitmap, which may itself be
        // null.
        if (icon != null) {
            _icon = icon;
            _bitmap = _icon.getBitmap();
        }
        setImageBitmap(_bitmap);
    }

    @Override
    public void onIconUnavailable(Ident32 iconId, int state, int error) {

    }

    // endregion

    // region ImageObserver Implementation

    @Override
    public void onImageUpdated(Image image) {
        if (image != null) {
            _image = image;
            _bitmap = _image.getBitmap();
        }
        setImageBitmap(_bitmap);
    }

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {

    }

    // endregion

    // region View Override Methods

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (_bitmap != null) {
            // Height over width, e.g. a 400×200 bitmap gives 0.5, so an exact width of 300
            // measures as 300×150.
            float ratio = (float) _bitmap.getHeight() / ((float) _bitmap.getWidth());

            boolean isWidthFixed = widthMode == MeasureSpec.EXACTLY;
            boolean isHeightFlexible = heightMode == MeasureSpec.UNSPECIFIED;
            boolean isCenterCropScaleType = getScaleType() == ScaleType.CENTER_CROP;
            if (isWidthFixed && isHeightFlexible && isCenterCropScaleType) {
                // adjust height to keep the bitmap's aspect ratio
                setMeasuredDimension(width, (int) (width * ratio));
            } else {
                // pass through for standard measurement
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            // pass through for standard measurement
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    // endregion

    // region Public Methods

    public void loadIcon(Ident32 iconId, ImageSize imageSize) {
        // The placeholder is shown first so the old picture is not left on screen while the new
        // load is pending.
        reset();
        Icon.load(iconId, imageSize, this);
    }

    public void loadImage(Ident32 imageId, ImageSize imageSize) {
        reset();
        Image.load(imageId, imageSize, this);
    }

    private void reset() {
        setImageResource(_placeholderResourceId);
    }
}
