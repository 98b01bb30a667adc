package com.pelmeria.android.common.widget.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * This transformer scales down pages in a ViewPager as they move away from the center.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final boolean LOG_DEBUG = false;
    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        // The range is not symmetric: pages up to 1.5 to the right are scaled, but only those up
        // to 1.0 to the left. Outside the scaled range the scale is reset to 1.
        if (position > -1.0f && position < 1.5f) {
            // Modify the default slide transition to shrink the page as well
            final float scaleX = MIN_SCALE + (1 - Math.abs(position)) * (1f - MIN_SCALE);
            // Scale is linear in distance from the centre. Position 0 gives 1.0, position ±0.5
            // gives 0.875, and position 1.0 gives 0.75. At 1.4 it drops to 0.65, below MIN_SCALE.
            final float scaleY = MIN_SCALE + (1 - Math.abs(position)) * (1f - MIN_SCALE);

            view.setScaleX(scaleX);
            view.setScaleY(scaleY);
        } else {
            // Reset scale of page off screen
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
