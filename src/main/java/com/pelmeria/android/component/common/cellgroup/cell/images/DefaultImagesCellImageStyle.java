/*
 * Style for each thumbnail in an images cell. It starts as a copy of the factory's base
 * ImageStyle, then adds a light gray ripple and a white rectangle background with a 1-pixel gray
 * border. It also adds padding matching that border so the image leaves it visible. The other
 * members store image-specific settings (size limits, scale type, tint, corner radius, border
 * color) for the image view to read. copyFrom takes those settings from any ImageStyle source, on
 * top of what the base class copies.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.shapes.RectShape;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView.ScaleType;

import com.pelmeria.android.common.drawable.BorderedShapeDrawable;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.style.Style;
import com.pelmeria.android.style.StyleBase;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = ImagesCellImageStyle.class)
public class DefaultImagesCellImageStyle extends StyleBase implements ImagesCellImageStyle, ComponentAssembly {
    /**
     * A single empty state set, which matches every view state, so a ColorStateList built from it
     * applies one color everywhere.
     */
    private static final int[][] SINGLE_COLOR_STATES = new int[][]{
            new int[]{}
    };
    @Inject
    private Context _context;
    private float _maxWidth;
    private float _maxHeight;
    private ScaleType _scaleType;
    private ColorStateList _tint;
    private float _cornerRadius;
    @ColorInt
    private int _borderColor = Color.TRANSPARENT;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // Base assembly runs first, so the copy and overrides below are applied on top of it.
        super.assemble(componentFactory, assemblyContext);

        // Copy the base image style
        ImageStyle baseImageStyle = componentFactory.create(ImageStyle.class);
        // Copying comes before the ripple, background and padding calls, so those calls overwrite
        // the base style's values.
        copyFrom(baseImageStyle);

        // Ripple color is light gray
        setRippleColor(0xFFDCDCDC);

        // Add a white stroked background
        BorderedShapeDrawable backgroundDrawable = new BorderedShapeDrawable(new RectShape());
        backgroundDrawable.getPaint().setColor(Color.WHITE);
        // Treated as a pixel width: the padding below converts this same value to dp.
        float strokeWidth = 1;
        backgroundDrawable.setStrokeWidth(strokeWidth);
        int grayStroke = 0xFFDCDCDC;
        backgroundDrawable.setStrokeColor(grayStroke);
        setBackgroundDrawable(backgroundDrawable);

        // Add padding so the border shows clearly
        Padding padding = new Padding(StyleUtil.pixelToDp(strokeWidth));
        // Padding is built from the stroke width converted to dp, so the image content sits inside
        // the border rather than over it.
        setPadding(padding);
    }

    @Override
    public void setMaxWidth(float maxWidth) {
        _maxWidth = maxWidth;
    }

    @Override
    public void setMaxHeight(float maxHeight) {
        _maxHeight = maxHeight;
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        _scaleType = scaleType;
    }

    @Override
    public void setTint(@ColorInt int color) {
        // Transparent clears the tint completely instead of tinting with a transparent color.
        if (color == Color.TRANSPARENT) {
            _tint = null;
        } else {
            // The color is paired with the match-all state set, so it tints in every state.
            _tint = new ColorStateList(SINGLE_COLOR_STATES, new int[]{color});
        }
    }

    @Override
    public void setTintColorResourceId(@ColorRes int colorId) {
        // The resource is resolved through the injected context, so the context must already be
        // injected.
        _tint = ContextCompat.getColorStateList(_context, colorId);
    }

    @Override
    public void setTintColorStateList(@Nullable ColorStateList colorStateList) {
        _tint = colorStateList;
    }

    @Override
    public void setCornerRadius(float cornerRadius) {
        _cornerRadius = cornerRadius;
    }

    @Override
    public void setBorderColor(@ColorInt int borderColor) {
        _borderColor = borderColor;
    }

    @Override
    public float getMaxWidth() {
        return _maxWidth;
    }

    @Override
    public float getMaxHeight() {
        return _maxHeight;
    }

    @Override
    public ScaleType getScaleType() {
        return _scaleType;
    }

    @Nullable
    @Override
    public ColorStateList getTint() {
        return _tint;
    }

    @Override
    public float getCornerRadius() {
        return _cornerRadius;
    }

    @Override
    public int getBorderColor() {
        return _borderColor;
    }

    @Override
    public void copyFrom(@NonNull Style from) {
        super.copyFrom(from);

        // A source that is not an ImageStyle transfers only the base fields; the image-specific
        // fields keep their current values.
        if (from instanceof ImageStyle) {
            ImageStyle fromImageStyle = (ImageStyle) from;
            _maxWidth = fromImageStyle.getMaxWidth();
            _maxHeight = fromImageStyle.getMaxHeight();
            _scaleType = fromImageStyle.getScaleType();
            _tint = fromImageStyle.getTint();
            _cornerRadius = fromImageStyle.getCornerRadius();
            _borderColor = fromImageStyle.getBorderColor();
        }
    }
}
