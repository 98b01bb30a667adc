/*
 * Grid view that, when its layout height is wrap_content, measures against a very large height
 * limit instead of the parent's constraint, so it takes the full height of its rows.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class StableGridView extends GridView {

    public StableGridView(Context context) {
        super(context);
    }

    public StableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height other than wrap_content keeps the spec from the parent unchanged.
        int specHeightSize = heightMeasureSpec;

        // Let a wrap_content grid grow to show all of its items
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // Integer.MAX_VALUE >> 2 is 536870911, which fits in the size bits a MeasureSpec keeps
            // below its mode bits.
            specHeightSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, specHeightSize);
    }
}
