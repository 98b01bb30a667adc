/*
 * Passes the tapped Hotspot together with the x and y of the tap as floats.
 */
package com.pelmeria.android.papercatalog.component.hotspot;

import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;

/**
 * Told when a hotspot of a page was tapped, with the tap position in view coordinates.
 */
public interface OnHotspotClickedListener {

    void onHotspotClicked(float x, float y, Hotspot hotspot);
}
