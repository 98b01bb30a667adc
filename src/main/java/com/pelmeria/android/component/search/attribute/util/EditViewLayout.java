/*
 * Frame layout that stretches its measured height to the full available height whenever its
 * content already fills more than two thirds of that height.
 */
package com.pelmeria.android.component.search.attribute.util;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class EditViewLayout extends FrameLayout {
    public EditViewLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        int size = MeasureSpec.getSize(heightMeasureSpec);

        // Example: with 1000 available and 700 measured, 0.7 exceeds 0.66, so the height becomes
        // exactly 1000. At 600 measured, the height stays 600.
        if (h / (float)size > 0.66) {
            int mode = MeasureSpec.getMode(widthMeasureSpec);
            setMeasuredDimension(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), mode), MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
    }
}
