/*
 * The constructor sets a horizontal LinearLayoutManager and an item decoration that reads
 * _dividerWidth each time item offsets are computed.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A list that scrolls horizontally, with a gap of the divider width between its items.
 */
public class HorizontalListView extends RecyclerView {

    /**
     * Starts at 0, so items have no gaps until setDividerWidth is called.
     */
    private int _dividerWidth;

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addItemDecoration(new ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
                // The gap goes before every item but the first.
                outRect.left = parent.getChildAdapterPosition(view) > 0 ? _dividerWidth : 0;
            }
        });
    }

    public void setDividerWidth(int dividerWidth) {
        _dividerWidth = dividerWidth;
        // Offsets already computed would otherwise stay; this makes the decoration run again with
        // the new width.
        invalidateItemDecorations();
    }
}
