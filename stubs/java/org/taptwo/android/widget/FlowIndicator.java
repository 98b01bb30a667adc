package org.taptwo.android.widget;

// Small stand-in for FlowIndicator of the android-viewflow library (which no registry serves): only
// what ViewFlow tells its indicator.

import android.view.View;

/**
 * Shows which screen of a {@link ViewFlow} is in view.
 */
public interface FlowIndicator {

    /**
     * Called when the indicator is attached to the flow.
     */
    void setViewFlow(ViewFlow viewFlow);

    /**
     * Called whenever the flow scrolls, with the new and old scroll position.
     */
    void onScrolled(int h, int v, int oldh, int oldv);

    /**
     * Called when the flow has come to rest on a screen.
     */
    void onSwitched(View view, int position);
}
