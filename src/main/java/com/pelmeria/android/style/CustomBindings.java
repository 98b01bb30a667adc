/*
 * Data-binding adapters that let layout expressions set sizes, padding, spacing, tint and text
 * attributes from dp values, such as those AppTheme returns. Each dp-typed adapter converts its
 * value through d2p, which delegates to StyleUtil.dpToPixel, before calling the view or
 * layout-params setter. The layout-params adapters change the view's existing params and then hand
 * them back to the view. A view that has no params yet is left unchanged by them. Overloads on
 * different view classes let binding choose the adapter by the view's declared type.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.Px;
import android.support.v4.widget.ImageViewCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.common.widget.HorizontalListView;
import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.common.widget.TintableImageView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;

/**
 * Extra bindings extending the core bindings with adapters for custom views and custom attributes
 */
public class CustomBindings {
    /**
     * Set a common view width
     *
     * @param view  The view to be modified
     * @param width Absolute size in dp pixel
     */
    @BindingAdapter("android:layout_width")
    public static void setLayoutWidth(View view, @Dp float width) {
        // With null params the width is dropped, not stored for later.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // Negative values are kept as they are, so MATCH_PARENT (-1) and WRAP_CONTENT (-2)
            // survive. For example, -2f stays -2, while 100f becomes d2p(100).
            if (width < 0) {
                params.width = (int) width;
            } else {
                params.width = d2p(width);
            }
            // Reassigning the params through setLayoutParams makes the view request a new layout.
            // Only changing the field would not.
            view.setLayoutParams(params);
        }
    }

    /**
     * Set a common view height
     *
     * @param view  The view to be modified
     * @param height Absolute size in dp pixel
     */
    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, @Dp float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            // This follows the same rule as the width: -1 and -2 pass through, and zero or more is
            // converted from dp.
            if (height < 0) {
                params.height = (int) height;
            } else {
                params.height = d2p(height);
            }
            view.setLayoutParams(params);
        }
    }


    @BindingAdapter("android:minWidth")
    public static void setMinWidth(View view, @Dp float minWidth) {
        // Minimum sizes have no sentinel values, so every input is converted from dp.
        view.setMinimumWidth(d2p(minWidth));
    }

    @BindingAdapter("android:minHeight")
    public static void setMinHeight(View view, @Dp float minHeight) {
        view.setMinimumHeight(d2p(minHeight));
    }

    @BindingAdapter("android:layout_gravity")
    public static void setLayoutGravity(View view, int gravity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Only LinearLayout and FrameLayout params carry gravity, and any other params are
        // ignored. For LinearLayout, 0 (NO_GRAVITY) is stored as -1, LinearLayout's unset value,
        // while FrameLayout receives 0 unchanged.
        if (params instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) params).gravity = gravity == 0 ? -1 : gravity;
            view.setLayoutParams(params);
        } else if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = gravity;
            view.setLayoutParams(params);
        }
    }

    @BindingAdapter("android:layout_weight")
    public static void setLayoutWeight(View view, @Dp float weight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Weight is stored unconverted and only on LinearLayout params.
        if (params instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
            linearParams.weight = weight;
            view.setLayoutParams(linearParams);
        }
    }


    @BindingAdapter("paddingLeft")
    public static void setPaddingLeft(View view, @Dp float paddingLeft) {
        // Each padding adapter rewrites one side and reads the other three back from the view, so
        // the four attributes can bind independently and in any order.
        view.setPadding(d2p(paddingLeft),
                view.getPaddingTop(),
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    @BindingAdapter("paddingTop")
    public static void setPaddingTop(View view, @Dp float paddingTop) {
        view.setPadding(view.getPaddingLeft(),
                d2p(paddingTop),
                view.getPaddingRight(),
                view.getPaddingBottom());
    }

    @BindingAdapter("paddingRight")
    public static void setPaddingRight(View view, @Dp float paddingRight) {
        view.setPadding(view.getPaddingLeft(),
                view.getPaddingTop(),
                d2p(paddingRight),
                view.getPaddingBottom());
    }

    @BindingAdapter("paddingBottom")
    public static void setPaddingBottom(View view, @Dp float paddingBottom) {
        view.setPadding(view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                d2p(paddingBottom));
    }

    @BindingAdapter("android:verticalSpacing")
    public static void setVerticalSpacing(GridView view, @Dp float vSpacing) {
        view.setVerticalSpacing(d2p(vSpacing));
    }

    @BindingAdapter("android:horizontalSpacing")
    public static void setHorizontalSpacing(GridView view, @Dp float hSpacing) {
        view.setHorizontalSpacing(d2p(hSpacing));
    }

    @BindingAdapter("dividerWidth")
    public static void setDividerWidth(HorizontalListView view, @Dp float width) {
        view.setDividerWidth(d2p(width));
    }

    /**
     * RoundedImageView and TextView each get their own max-size overload.
     */
    @BindingAdapter("android:maxWidth")
    public static void setMaxWidth(RoundedImageView view, @Dp float dp) {
        view.setMaxWidth(d2p(dp));
    }

    @BindingAdapter("android:maxHeight")
    public static void setMaxHeight(RoundedImageView view, @Dp float dp) {
        view.setMaxHeight(d2p(dp));
    }

    @BindingAdapter("android:maxWidth")
    public static void setMaxWidth(TextView view, @Dp float dp) {
        view.setMaxWidth(d2p(dp));
    }

    @BindingAdapter("android:maxHeight")
    public static void setMaxHeight(TextView view, @Dp float dp) {
        view.setMaxHeight(d2p(dp));
    }

    @BindingAdapter("cornerRadius")
    public static void setCornerRadius(RoundedImageView view, @Dp float radius) {
        view.setCornerRadius(d2p(radius));
    }

    @BindingAdapter("borderColor")
    public static void setBorderColor(RoundedImageView view, @ColorInt int color) {
        view.setBorderColor(color);
    }

    @BindingAdapter("tint")
    public static void setImageViewTint(ImageView view, @ColorInt int color) {
        // Without a drawable the tint is ignored, and a drawable set later is not tinted by this
        // call.
        Drawable image = view.getDrawable();
        if (image != null) {
            // mutate() keeps the color filter from reaching other views that share this drawable's
            // state. A color of 0 (transparent) clears the filter. Any other color uses SRC_IN,
            // which paints the tint wherever the drawable is opaque.
            image.mutate();
            // Tint the imageview
            if (color == 0)
                image.clearColorFilter();
            else
                image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            view.setImageDrawable(image);
        }
    }

    @BindingAdapter("tint")
    public static void setImageViewTint(ImageView view, ColorStateList color) {
        // TintableImageView applies the state list itself, and other image views go through the
        // support library's tint list.
        if (view instanceof TintableImageView) {
            ((TintableImageView) view).setColorFilter(color);
        } else {
            ImageViewCompat.setImageTintList(view, color);
        }
    }

    @BindingAdapter("android:typeface")
    public static void setTypeFace(TextView view, Typeface tf) {
        view.setTypeface(tf);
    }

    @BindingAdapter("android:textSize")
    public static void setTextSize(TextView view, int fontSize) {
        // The int is read as dp (COMPLEX_UNIT_DIP), not sp, so text ignores the user's font scale.
        // For example, 14 gives 14 dp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
    }

    //Coverflow
    @BindingAdapter("spacing")
    public static void setSpacing(InfiniteCoverFlow view, @Dp float spacing) {
        view.setSpacing(d2p(spacing));
    }

    @Px
    protected static int d2p(@Dp float dp) {
        // This is the one conversion point shared by every dp adapter here, and it returns whole
        // pixels.
        return StyleUtil.dpToPixel(dp);
    }
}
