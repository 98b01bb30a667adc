/*
 * Product id for the component that draws cluster markers and sizes them by the number of points.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ClusterMarkerFactory {

    Marker addMarker(GoogleMap map, Cluster cluster);

    /**
     * ClusterMapController calls this with ifRadius true and multiplies the result by degrees per
     * pixel to get a cluster's extent.
     */
    int getRadiusForSize(int size, boolean ifRadius);
}
