/*
 * Binary tree node for map clustering. A leaf is made from one location and an inner node from two
 * clusters. Each merge sets the children's parent links and computes size, bounds and centre once.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelmeria.android.component.storelocator.clustermap.LatLngMath;

/**
 * Node of the binary cluster tree: it merges its two children, lies at their centre weighted by
 * size and holds the bounding box of all its points. Leaves are SingleClusters.
 */
public class Cluster {

    /**
     * Set only when this cluster becomes a child in a merge, so it stays null for the root.
     */
    private Cluster _parentCluster;
    private Cluster _leftCluster;
    private Cluster _rightCluster;
    private LatLng _location;
    private LatLngBounds _bounds;
    private int _size;

    /**
     * Leaf constructor: the bounds are a zero-size box at the point, the size is one, and both
     * children stay null.
     */
    protected Cluster(LatLng location) {
        _location = location;
        _bounds = new LatLngBounds(location, location);
        _size = 1;
    }

    public Cluster(Cluster leftCluster, Cluster rightCluster) {
        _leftCluster = leftCluster;
        _rightCluster = rightCluster;
        // A cluster can have only one parent; merging it a second time would overwrite this link.
        leftCluster._parentCluster = this;
        rightCluster._parentCluster = this;
        _size = leftCluster._size + rightCluster._size;
        _bounds = LatLngMath.union(leftCluster._bounds, rightCluster._bounds);

        // Weighted mean; the right longitude is first moved next to the left one, so that two
        // points on either side of the antimeridian meet there and not at longitude 0.
        LatLng l = leftCluster._location;
        LatLng r = rightCluster._location;
        double rightLng = l.longitude + Clusterer.longitudeDelta(l.longitude, r.longitude);
        double lat = (l.latitude * leftCluster._size + r.latitude * rightCluster._size) / _size;
        // Example: left at longitude 170 and right at -170, sizes 1 and 1. The delta is 20,
        // rightLng is 190, and the mean longitude is 180.
        double lng = (l.longitude * leftCluster._size + rightLng * rightCluster._size) / _size;
        _location = new LatLng(lat, lng);
    }

    public LatLngBounds getBounds() {
        return _bounds;
    }

    public Cluster getLeftCluster() {
        return _leftCluster;
    }

    public LatLng getLocation() {
        return _location;
    }

    public Cluster getParentCluster() {
        return _parentCluster;
    }

    public Cluster getRightCluster() {
        return _rightCluster;
    }

    /**
     * Number of points of interest in this cluster.
     */
    public int getSize() {
        return _size;
    }

    public boolean isLeaf() {
        return _leftCluster == null;
    }
}
