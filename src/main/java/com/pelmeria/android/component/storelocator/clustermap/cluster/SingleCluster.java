/*
 * Leaf of the cluster tree that keeps the point of interest it stands for. When a returned cluster
 * is a leaf, its point can be reached through getPointOfInterest.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster;

import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;

/**
 * Leaf of the cluster tree: one point of interest.
 */
public class SingleCluster extends Cluster {

    private PointOfInterest _pointOfInterest;

    public SingleCluster(PointOfInterest pointOfInterest) {
        super(pointOfInterest.getLocation());
        _pointOfInterest = pointOfInterest;
    }

    public PointOfInterest getPointOfInterest() {
        return _pointOfInterest;
    }
}
