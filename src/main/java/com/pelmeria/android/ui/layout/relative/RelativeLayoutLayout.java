/*
 * Strategy that arranges the children already inside the given RelativeLayout, which must not be
 * null.
 */
package com.pelmeria.android.ui.layout.relative;

import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

/**
 * Places the children of a RelativeLayoutUI by setting rules on their layout params.
 */
public interface RelativeLayoutLayout {
    void layout(@NonNull RelativeLayout layout);
}
