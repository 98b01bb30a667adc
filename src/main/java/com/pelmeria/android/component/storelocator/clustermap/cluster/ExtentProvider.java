package com.pelmeria.android.component.storelocator.clustermap.cluster;

/**
 * Tells the clusterer how large a cluster's marker is on the map at the current zoom.
 */
public interface ExtentProvider {

    /**
     * Radius of the cluster's marker in degrees of longitude.
     */
    double markerRadiusDegreesForCluster(Cluster cluster);
}
