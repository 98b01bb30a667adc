/*
 * Extends a vertical LinearLayoutManager with its own scrollbar metrics, so rows of differing
 * heights still produce a usable thumb. The extent (thumb length) is derived from the view height
 * and item count, and it is NO_EXTENT when every row fits on screen. The range is the view height.
 * The offset is estimated in one of two ways: from the first row's top when the list's first and
 * last rows are both laid out and close enough, or otherwise from the row crossing the vertical
 * center, corrected near either end. computeExtent refreshes the cached _height and _itemCount, so
 * the offset path calls it before reading them.
 */
package com.pelmeria.android.ui.recycler.adapter.layoutmanager;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelmeria.android.style.StyleUtil;

public class VaryingItemHeightVerticalLinearLayoutManager extends LinearLayoutManager {

    /**
     * Means "no scrollbar" as a result, and "not computed yet" in the cache fields.
     */
    private static final int NO_EXTENT = -1;
    /**
     * Lower bound on thumb length (12dp in pixels), unless three quarters of the view height is
     * smaller.
     */
    private static final int MIN_EXTENT = StyleUtil.dpToPixel(12.0f);

    /**
     * Both caches are rewritten on each computeExtent call and read by the offset helpers.
     */
    private int _itemCount = NO_EXTENT;
    private int _height = NO_EXTENT;

    public VaryingItemHeightVerticalLinearLayoutManager(@NonNull Context context) {
        super(context, VERTICAL, false);
        setSmoothScrollbarEnabled(true);
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        // Returns NO_EXTENT (-1) when everything fits on screen.
        return computeExtent();
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        if (computeExtent() != NO_EXTENT) {
            return getHeight(); //scroll range equals the list height
        } else {
            // No scrollbar is needed, so the range is empty.
            return 0;
        }
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        // This call also refreshes _height and _itemCount for the steps below.
        if (computeExtent() == NO_EXTENT) {
            return 0;
        }

        int firstPos = findFirstVisibleItemPosition();
        int lastPos = findLastVisibleItemPosition();
        if (firstPos == RecyclerView.NO_POSITION || lastPos == RecyclerView.NO_POSITION) {
            return 0;
        }

        View firstView = findViewByPosition(firstPos);
        View lastView = findViewByPosition(lastPos);
        if (firstView == null || lastView == null) {
            return 0;
        }

        // The offset runs from 0 to the height minus the thumb, so the thumb's end can reach the
        // bottom; height 1000 and extent 150 give 850.
        int scrollRange = _height - computeExtent();
        boolean isTopAndBottomAlwaysVisible = willTopAndBottomViewAlwaysBeOnScreen(
                firstPos, firstView, lastPos, lastView
        );

        return isTopAndBottomAlwaysVisible
                ? computeOffsetForTopAndBottomAlwaysOnScreen(firstView, lastView, scrollRange)
                : computeOffsetForTopAndBottomNotAlwaysOnScreen(firstPos, lastPos, scrollRange);
    }

    private int computeOffsetForTopAndBottomNotAlwaysOnScreen(
            int firstPos,
            int lastPos,
            int scrollRange) {
        // Example: height 1000, 50 items and range 850 give a slot of 17 per item; a center row at
        // position 10 spanning 480 to 560 puts centerY 500 a quarter of the way in, so the offset
        // is 170 + 4.25 = 174 before the end adjustment.
        int centerY = _height / 2;
        CenterInfo centerInfo = computeCenterInfo(firstPos, lastPos, centerY);
        // No laid-out row spans the center line, so there is nothing to interpolate from.
        if (centerInfo == null) {
            return 0;
        }

        float offsetWidth = scrollRange / (float) _itemCount;
        float middlePlace = (centerY - centerInfo.top) / (float) (centerInfo.bottom - centerInfo.top);
        int offset = (int) (centerInfo.position * offsetWidth + offsetWidth * middlePlace);
        return adjustOffsetForStartAndEnd(firstPos, lastPos, _itemCount, scrollRange, offset);
    }

    private int computeOffsetForTopAndBottomAlwaysOnScreen(
            View firstView,
            View lastView,
            int scrollRange) {
        // Maps how far the first row is pushed above the top onto the range. With top -100, last
        // bottom 1200, height 1000 and range 850, the result is 100*850/300 = 283. Multiplying
        // before dividing keeps precision in the integer math.
        int firstViewMarginToScreen = getDecoratedTop(firstView);
        return -firstViewMarginToScreen * scrollRange /
                (getDecoratedBottom(lastView) - firstViewMarginToScreen - _height);
    }

    private boolean willTopAndBottomViewAlwaysBeOnScreen(
            int firstPos,
            View firstView,
            int lastPos,
            View lastView) {
        // This layout only applies when the visible rows include the very first and very last
        // item.
        if (firstPos != 0 || lastPos != _itemCount - 1) {
            return false;
        }

        int firstViewTopPos = getDecoratedTop(firstView);
        int lastViewTopPos = getDecoratedTop(lastView);
        // The first and last rows' tops, and then their bottoms, must also be less than one view
        // height apart.
        if (lastViewTopPos - firstViewTopPos > _height) {
            return false;
        }

        int firstViewBottomPos = getDecoratedBottom(firstView);
        int lastViewBottomPos = getDecoratedBottom(lastView);
        return lastViewBottomPos - firstViewBottomPos < _height;
    }

    private int adjustOffsetForStartAndEnd(
            int firstPos,
            int lastPos,
            int itemCount,
            int scrollRange,
            float offset) {
        // -1 marks an end row that is not visible, so its correction is skipped.
        float firstViewScrollPercent = (firstPos == 0)
                ? computePercentageOffScreenOfFirstView()
                : -1.0f;
        float lastViewScrollPercent = (lastPos == itemCount - 1)
                ? computePercentageOnScreenOfLastView()
                : -1.0f;

        if (firstViewScrollPercent > -1.0f) {
            // Near the top, the offset shrinks by the fraction of row 0 that is hidden; a 200px
            // row with top -50 scales it by 0.25.
            offset *= firstViewScrollPercent;
        }
        if (lastViewScrollPercent > -1.0f) {
            // Near the bottom, the offset moves toward scrollRange by the fraction of the last row
            // that is shown; with 100 of 200px shown, it closes half the remaining gap.
            offset += (scrollRange - offset) * lastViewScrollPercent;
        }
        return (int) offset;
    }

    private float computePercentageOffScreenOfFirstView() {
        View firstView = findViewByPosition(0);
        int decoratedTop = getDecoratedTop(firstView);
        int viewHeight = getDecoratedMeasuredHeight(firstView);
        return -decoratedTop / (float) viewHeight;
    }

    private float computePercentageOnScreenOfLastView() {
        View lastView = findViewByPosition(getItemCount() - 1);
        int decoratedTop = getDecoratedTop(lastView);
        int decoratedHeight = getDecoratedMeasuredHeight(lastView);
        // Pixels from the last row's top down to the bottom of the view.
        int shownPixels = getHeight() - decoratedTop;
        return shownPixels / (float) decoratedHeight;
    }

    private int computeExtent() {
        // _height and _itemCount are assigned before needsScrollbar runs, because it reads both.
        _height = getHeight();
        _itemCount = getItemCount();

        if (needsScrollbar()) {
            // Example: height 1000 and 50 items give 3000/50 = 60, raised to MIN_EXTENT if that is
            // larger, then capped at 750; 2 items give 1500, capped to 750.
            int scrollBarHeight = Math.max(MIN_EXTENT, (_height * 3) / _itemCount);
            return Math.min((int)(_height * 0.75), scrollBarHeight);
        } else {
            return NO_EXTENT;
        }
    }

    private @Nullable CenterInfo computeCenterInfo(int firstPos, int lastPos, int centerY) {
        // Scans the visible rows in order and returns the first where top <= centerY < bottom.
        for (int i = firstPos; i <= lastPos; i++) {
            View view = findViewByPosition(i);
            int top = getDecoratedTop(view);
            if (top > centerY) {
                continue;
            }

            int bottom = getDecoratedBottom(view);
            if (bottom > centerY) {
                return new CenterInfo(i, top, bottom);
            }
        }
        return null;
    }

    private boolean needsScrollbar() {
        // With no laid-out children there is nothing to measure, so no scrollbar is shown.
        if (getChildCount() <= 0) {
            return false;
        }

        int firstPos = findFirstVisibleItemPosition();
        // Rows exist above or below the visible ones, or an end row is clipped by the view edges.
        if (firstPos > 0) {
            return true;
        }

        int lastPos = findLastVisibleItemPosition();
        if (lastPos != _itemCount - 1) {
            return true;
        }

        View firstView = findViewByPosition(firstPos);
        if (getDecoratedTop(firstView) < 0) {
            return true;
        }

        View lastView = findViewByPosition(lastPos);
        return getDecoratedBottom(lastView) > _height;
    }

    /**
     * Adapter position and decorated top and bottom of the row crossing the vertical center.
     */
    private static class CenterInfo {
        public final int position;
        public final int top;
        public final int bottom;

        public CenterInfo(int position, int top, int bottom) {
            this.position = position;
            this.top = top;
            this.bottom = bottom;
        }
    }
}
