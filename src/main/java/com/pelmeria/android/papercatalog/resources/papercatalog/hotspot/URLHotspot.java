package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/*
 * A url hotspot represents a link to an external entity with a specified url
 */
public class URLHotspot extends Hotspot {

    /**
     * The external target address, stored as given.
     */
    @SerializableField(position = 0, type = 13)
    private String _url;

    public String getUrl() {
        return _url;
    }

    @Override
    public int getType() {
        // Type 2 marks a link to an external url.
        return 2;
    }

    @Override
    public String toString() {
        return "URLHotspot{" +
                "_rectangleCoordinates=" + getRectangleCoordinates() +
                "_url='" + _url + '\'' +
                '}';
    }

}
