/*
 * Lays out a logo image, which must be child 0, above optional content in child 1, and hides the
 * logo when the two do not fit together. onMeasure measures the logo at 90% of the width and adds
 * its scaled height, the content height and the vertical padding. It then stores in
 * _shouldHideImage whether that total exceeds the available height. onLayout applies the decision:
 * the logo fades, slides up and becomes GONE, or it is laid out centred and fades back in. The
 * content is always placed at top 0 and moved to its final position with translationY. Both
 * animate only when the hide decision flips.
 */
package com.pelmeria.android;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Objects;

/**
 * Layout that consists of a logo image at top and optionally some additional content below.
 * Logo image is automatically hidden if remaining content does not fit into parent.
 */
public class LogoAutoHideLayout extends FrameLayout {

    /**
     * Animation length used only when the hide decision changes between layout passes; otherwise
     * animations run with duration 0.
     */
    private static final int ANIMATION_DURATION = 300;
    /**
     * Fraction of this layout's width given to the logo and used as the content's maximum width;
     * for example, a width of 1000 gives 900.
     */
    private static final float IMAGE_WIDTH_PERCENTAGE = 0.9f;

    /**
     * Set in onMeasure and read in onLayout and setImageVisibility, so it always reflects the most
     * recent measure pass.
     */
    private boolean _shouldHideImage;
    /**
     * The hide state last applied in onLayout; null until the first layout pass, which lets
     * onLayout tell the first pass apart from a real change.
     */
    private Boolean _isImageHidden = null;
    private boolean _alignContentToBottom;

    /**
     * Visibility restored on the logo whenever it is shown again, so a visibility set with
     * setImageVisibility survives a hide and show cycle.
     */
    private int _imageVisibility = View.VISIBLE;

    public LogoAutoHideLayout(@NonNull Context context) {
        super(context);
    }

    public LogoAutoHideLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LogoAutoHideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LogoAutoHideLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Amount of precalculated width can be different than the final available width!
        int precalculatedWidth = resolveSize(MeasureSpec.getSize(widthMeasureSpec), widthMeasureSpec);
        int precalculatedHeight = resolveSize(MeasureSpec.getSize(heightMeasureSpec), heightMeasureSpec);

        int accumulatedRequiredHeight = 0;
        accumulatedRequiredHeight += getPaddingBottom() + getPaddingTop();

        ImageView image = (ImageView) getChildAt(0);
        int desiredWidth = (int) (precalculatedWidth * IMAGE_WIDTH_PERCENTAGE);
        // Height is unspecified so the logo reports its natural height at the exact target width,
        // even if that height exceeds this layout.
        measureChild(image, MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(precalculatedHeight, MeasureSpec.UNSPECIFIED));

        if (image.getMeasuredWidth() != 0) {
            // Scales the measured height to the target width; for example, a logo measured at
            // 200x100 with desiredWidth 900 adds 900*100/200 = 450. A zero measured width is
            // skipped to avoid dividing by zero.
            accumulatedRequiredHeight += (int) ((float) (desiredWidth * image.getMeasuredHeight()) / image.getMeasuredWidth());
        }

        if (getChildCount() > 1) {
            View content = getChildAt(1);
            // Content may be narrower than the logo width but not wider, and its height is
            // unlimited, so its full natural height counts toward the total.
            measureChild(content, MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(precalculatedHeight, MeasureSpec.UNSPECIFIED));
            accumulatedRequiredHeight += content.getMeasuredHeight();
        }

        // After measuring all children, we can decide if there is enough space for the image.
        boolean shouldHideImages = accumulatedRequiredHeight > precalculatedHeight;
        setHideImage(shouldHideImages);

        // The layout always takes the size offered by its parent, whether or not the logo is
        // hidden.
        setMeasuredDimension(resolveSize(precalculatedWidth, widthMeasureSpec), resolveSize(precalculatedHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Layout runs again on a size change, when the content needs layout, or when the hide
        // decision differs from what was last applied. The first pass has _isImageHidden null, so
        // it always gets here.
        if (changed || contentNeedsLayout() || !Objects.equals(_isImageHidden, _shouldHideImage)) {
            // When this method is called, all children already have measured dimensions.
            int w = r - l;
            int h = b - t;

            // This is false on the first pass, when _isImageHidden is null, so the initial state
            // is applied without animation.
            boolean hideImageChanged = (_isImageHidden != null && _isImageHidden != _shouldHideImage);
            _isImageHidden = _shouldHideImage;

            View image = getChildAt(0);

            int newDesiredWidth = (int) (w * IMAGE_WIDTH_PERCENTAGE);
            int duration = hideImageChanged ? ANIMATION_DURATION : 0;

            int imageWidth = image.getMeasuredWidth();

            // Because we ended up here after measure pass, we know image was measured with original
            // width. View was then probably resized and we have to measure image once again so it fills the parent.
            if (imageWidth != newDesiredWidth) {
                // Measured with the height of this layout as the limit given, but unspecified, so
                // the logo keeps its natural proportions at the new width.
                image.measure(MeasureSpec.makeMeasureSpec(newDesiredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
                imageWidth = image.getMeasuredWidth();
            }
            final View finalImage = image;
            // When hidden, the logo keeps its previous layout bounds and only its animation and
            // visibility change; GONE is set once the slide-out ends.
            if (_shouldHideImage) {
                final View layoutToFront = image;
                layoutToFront.animate()
                        .setDuration(duration)
                        .alpha(0)
                        .translationY(-image.getMeasuredHeight())
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                layoutToFront.setVisibility(View.GONE);
                            }
                        });
            } else {
                int imageHeight = image.getMeasuredHeight();
                int imageLeft = (w - imageWidth) / 2;
                // The logo is made visible again before it fades in, using the stored visibility
                // rather than always VISIBLE.
                finalImage.setVisibility(_imageVisibility);
                finalImage.layout(imageLeft, 0, imageLeft + imageWidth, imageHeight);
                finalImage.animate()
                        .setDuration(duration)
                        .alpha(1)
                        .translationY(0);
            }
            if (getChildCount() > 1) {
                layoutContent(l, t, w, h, finalImage, newDesiredWidth, duration);
            }
        }
    }

    private void layoutContent(int l, int t, int w, int h, View finalImage, int newDesiredWidth, int duration) {
        View content = getChildAt(1);
        int contentWidth = content.getMeasuredWidth();
        int contentHeight = content.getMeasuredHeight();

        // Content that has not been measured yet is measured at the full logo width before it is
        // placed.
        if (contentHeight == 0 || contentWidth == 0) {
            content.measure(MeasureSpec.makeMeasureSpec(newDesiredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.UNSPECIFIED));
        }

        int contentLeft = (w - contentWidth) / 2;
        int contentTop = contentTopOffset(h, finalImage, contentHeight);

        // The content is laid out at the top and moved by translationY, so a change of position
        // animates instead of jumping.
        content.layout(contentLeft, 0, contentLeft + contentWidth, contentHeight);
        content.animate()
                .setDuration(duration)
                .translationY(contentTop);
    }

    /**
     * Bottom alignment takes priority over the hide state; otherwise the content is centred when
     * the logo is hidden and placed just below it when shown. For example, with h=800 and
     * contentHeight=200, the offset is 600 for bottom alignment and 300 for centring.
     */
    private int contentTopOffset(int h, View finalImage, int contentHeight) {
        int topOffset = 0;
        if (_alignContentToBottom) {
            topOffset += contentTopOffsetAlignToBottom(h, contentHeight);
        } else {
            if (_shouldHideImage) {
                topOffset += contentTopOffsetCenterVertically(h, contentHeight);
            } else {
                topOffset += contentTopOffsetAlignBelowImage(finalImage);
            }
        }
        return topOffset;
    }

    public int contentTopOffsetAlignToBottom(int h, int contentHeight) {
        return h - contentHeight;
    }

    public int contentTopOffsetAlignBelowImage(@NonNull View image) {
        return image.getMeasuredHeight();
    }

    public int contentTopOffsetCenterVertically(int h, int contentHeight) {
        return (h - contentHeight) / 2;
    }

    /**
     * Reports true when the content asked for layout or its measured size no longer matches its
     * laid-out size, which forces onLayout to run again without a size change.
     */
    private boolean contentNeedsLayout() {
        if (getChildCount() < 2) {
            return false;
        }
        View content = getChildAt(1);
        return content.isLayoutRequested()
                || content.getMeasuredWidth() != content.getWidth()
                || content.getMeasuredHeight() != content.getHeight();
    }

    private synchronized void setHideImage(boolean shouldHide) {
        _shouldHideImage = shouldHide;
    }

    public void setAlignContentToBottom(boolean alignToBottom) {
        _alignContentToBottom = alignToBottom;
    }

    /**
     * While the logo is hidden, only the stored value changes, and it is applied when the logo is
     * shown again.
     */
    public void setImageVisibility(int visibility) {
        _imageVisibility = visibility;
        if (!_shouldHideImage) {
            getChildAt(0).setVisibility(visibility);
        }
    }
}
