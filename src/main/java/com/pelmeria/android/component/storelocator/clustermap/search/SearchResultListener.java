/*
 * Receives the coordinates of the place picked in the search field.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import com.google.android.gms.maps.model.LatLng;

public interface SearchResultListener {
	void onSearchResultFound(LatLng latLng);
}
