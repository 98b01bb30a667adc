/*
 * Product id through which the component factory supplies the map's info-window adapter.
 */
package com.pelmeria.android.component.storelocator;

import com.google.android.gms.maps.GoogleMap;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface MapMarkerInfoWindowAdapter extends GoogleMap.InfoWindowAdapter {

}
