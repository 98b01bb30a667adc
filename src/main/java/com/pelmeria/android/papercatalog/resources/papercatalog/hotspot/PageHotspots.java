/*
 * Serializable container for all hotspots of one page; the array is typed as the Hotspot base, so
 * article, internal and URL hotspots can sit side by side.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class PageHotspots {
    
    @SerializableField(position = 0, type = 23)
    private Hotspot[] _hotspots;
    
    public Hotspot[] getHotspots() {
        return _hotspots;
    }

    @Override
    public String toString() {
        return "PageHotspots{" +
        "_hotspots=" + Arrays.toString(_hotspots) +
                '}';
    }
}
