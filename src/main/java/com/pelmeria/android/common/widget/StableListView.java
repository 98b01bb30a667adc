/*
 * List view that, when its layout height is wrap_content, measures against a very large height
 * limit instead of the parent's constraint, so it takes the full height of its items.
 */
package com.pelmeria.android.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

public class StableListView extends ListView {

    public StableListView(Context context) {
        super(context);
    }

    public StableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        int specHeightSize = heightMeasureSpec;

        // Let a wrap_content list grow to show all of its items
        if (getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // AT_MOST with 536870911 lets ListView sum every child's height rather than stopping
            // at the parent's limit.
            specHeightSize = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, specHeightSize);
    }
}
