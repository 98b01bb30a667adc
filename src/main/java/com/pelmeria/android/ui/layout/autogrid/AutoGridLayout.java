/*
 * A FrameLayout that places its children in a grid of fixed-size cells. It fits as many columns as
 * the width allows with a minimum gap between them, then spreads the width left over between the
 * columns. Until setItemSize is called it measures and lays out as a plain FrameLayout. After
 * that, onMeasure and onLayout both count columns through calcColumnCount, so the two passes agree
 * on the grid. The setters only convert dp to pixels and store the result; they do not request a
 * layout, so the new values take effect on the next measure and layout pass.
 */
package com.pelmeria.android.ui.layout.autogrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

public class AutoGridLayout extends FrameLayout {

    /**
     * Both spacings are stored in pixels.
     */
    private int _minHorizontalSpacing;
    private int _verticalSpacing;
    /**
     * null means grid mode is off, and measuring and layout fall back to FrameLayout.
     */
    private Point _itemSize = null;

    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AutoGridLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public AutoGridLayout(Context context) {
        this(context, null);
    }

    public AutoGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (_itemSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // This if/else uses the same scheme (same ordering) as in the onLayout() method!
        measureHorizontal(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        if (_itemSize == null) {
            super.onLayout(changed, l, t, r, b);
            return;
        }

        // This if/else uses the same scheme (same ordering) as in the onMeasure() method!
        layoutHorizontal(l, t, r, b);
    }

    public void setVerticalSpacing(@Dp float value) {
        _verticalSpacing = StyleUtil.dpToPixel(value);
    }

    public void setMinHorizontalSpacing(@Dp float value) {
        _minHorizontalSpacing = StyleUtil.dpToPixel(value);
    }

    public void setItemSize(@Dp float width, @Dp float height) {
        _itemSize = new Point(StyleUtil.dpToPixel(width),  StyleUtil.dpToPixel(height));
    }

    private void measureHorizontal(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, the column count becomes as large as the item size permits.
        // calcColumnCount widens to long, so adding the spacing to MAX_VALUE does not overflow.
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            width = Integer.MAX_VALUE;
        }

        int effectiveWidth = width - getPaddingLeft() - getPaddingRight();
        int columnCount = calcColumnCount(effectiveWidth);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (doProcessChild(child)) {
                // Every visible child is forced to exactly the item size, whatever its own layout
                // params say.
                child.measure(
                    MeasureSpec.makeMeasureSpec(_itemSize.x, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(_itemSize.y, MeasureSpec.EXACTLY));
            }
        }
        int height = 0;
        if (columnCount > 0 && childCount > 0) {
            // Rounds up: for example, 7 children in 3 columns give (7 + 2) / 3 = 3 rows.
            int rowCount = (childCount + columnCount - 1) / columnCount;
            // Spacing is added only between rows: 3 rows of height 100 with a spacing of 10 give
            // 100 + 2 × 110 = 320. With no columns or no children, the height is just the padding.
            height = _itemSize.y + ((rowCount - 1) * (_itemSize.y + _verticalSpacing));
        }
        height += getPaddingTop() + getPaddingBottom();

        int measuredWidth = resolveSize(width, widthMeasureSpec);
        int measuredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private int calcColumnCount(int width) {
        // n columns need n × item + (n − 1) × spacing ≤ width, which gives n ≤ (width + spacing) /
        // (item + spacing). For example, width 330, item 100 and spacing 10 give 340 / 110 = 3
        // columns.
        int s = _itemSize.x + _minHorizontalSpacing;
        // A cell plus gap of zero or less yields 0 columns, so the division never runs by zero.
        if (s > 0) {
            return (int) (((long) width + _minHorizontalSpacing) / s);
        } else {
            return 0;
        }
    }

    private void layoutHorizontal(int l, int t, int r, int b) {
        final int childCount = getChildCount();
        // With no children there is nothing to place.
        if (childCount == 0) {
            return;
        }

        // Content width inside the given bounds, after the left and right padding.
        int width = r - getPaddingLeft() - l - getPaddingRight();
        int columnCount = calcColumnCount(width);

        int top = getPaddingTop();
        int left = getPaddingLeft();
        int childWidth = _itemSize.x;
        int childHeight = _itemSize.y;
        // Continuing the example: 330 − 3 × 100 leaves 30, so hspacing is 30 / 2 = 15.
        int effectiveWidth = width - (columnCount * childWidth);
        // Spread the remaining width between columns; a single column has no gaps
        int hspacing = columnCount > 1 ? effectiveWidth / (columnCount - 1) : 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (doProcessChild(child)) {
                child.layout(left, top, left + childWidth, top + childHeight);
                // With zero padding, left goes 0, 115, 230, then 345; 345 + 100 exceeds 330, so
                // the row wraps after the third cell. With 0 or 1 columns, every child starts a
                // new row.
                left += childWidth + hspacing;
                // Wraps when the next cell's right edge goes beyond the content width; GONE
                // children take no cell.
                if (columnCount <= 1 || left + childWidth > getPaddingLeft() + width) {
                    left = getPaddingLeft();
                    // The next row starts one cell height plus the vertical spacing lower.
                    top += _verticalSpacing + childHeight;
                }
            }
        }
    }

    /**
     * Shared by measuring and layout, so null and GONE children are skipped in both.
     */
    private boolean doProcessChild(@Nullable View child) {
        return child != null && child.getVisibility() != View.GONE;
    }

}
