/*
 * Builds a binary cluster tree over points of interest and later picks markers from it.
 * initWithPointsOfInterest keeps per-slot arrays of clusters, nearest-neighbour slots and squared
 * distances. It merges the globally closest pair until one cluster is left, which becomes the
 * root. clustersInRegion walks the tree from the root. It prunes subtrees outside the region and
 * stops at a cluster whose two children's markers, sized by the ExtentProvider, would overlap. All
 * distances are squared and measured in degrees of longitude.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;

import java.util.ArrayList;
import java.util.List;

/**
 * Hierarchical clustering of points of interest. The tree is built once by repeatedly merging the
 * two nearest clusters; for a map region the tree is then cut where the markers of two sibling
 * clusters would overlap at the current zoom.
 */
public class Clusterer {

    private Cluster _rootCluster;

    /**
     * Clusters that lie at least partly in the region, each shown as one marker: a cluster is taken
     * whole when it is a leaf or when the markers of its two children would overlap.
     */
    public List<Cluster> clustersInRegion(LatLngBounds region, ExtentProvider extentProvider) {
        // The list is empty when no tree has been built.
        List<Cluster> result = new ArrayList<>();
        if (_rootCluster != null) {
            collectClusters(_rootCluster, region, extentProvider, result);
        }
        return result;
    }

    /**
     * Null until points are set or when there are none.
     */
    public Cluster getRootCluster() {
        return _rootCluster;
    }

    public void initWithPointsOfInterest(List<PointOfInterest> pointsOfInterest) {
        // An empty list leaves the root null; a single point becomes the root without any merge.
        int count = pointsOfInterest.size();
        Cluster[] clusters = new Cluster[count];
        // Indexed by slot: nearest[i] is the closest live slot or -1, and nearestDistance[i] is
        // its squared distance.
        int[] nearest = new int[count];
        double[] nearestDistance = new double[count];

        for (int i = 0; i < count; i++) {
            clusters[i] = new SingleCluster(pointsOfInterest.get(i));
        }
        for (int i = 0; i < count; i++) {
            findNearest(clusters, i, nearest, nearestDistance);
        }

        // Each step merges the closest pair into the slot of the first and empties the second;
        // only the nearest neighbours that involved one of the two have to be looked up again.
        for (int remaining = count; remaining > 1; remaining--) {
            int a = -1;
            // The strict comparison keeps the lowest slot when distances tie.
            for (int i = 0; i < count; i++) {
                if (clusters[i] != null && (a < 0 || nearestDistance[i] < nearestDistance[a])) {
                    a = i;
                }
            }
            // b is always live, because every entry pointing at an emptied slot is looked up again
            // after that merge.
            int b = nearest[a];
            clusters[a] = new Cluster(clusters[a], clusters[b]);
            clusters[b] = null;

            findNearest(clusters, a, nearest, nearestDistance);
            for (int i = 0; i < count; i++) {
                if (clusters[i] == null || i == a) {
                    continue;
                }
                if (nearest[i] == a || nearest[i] == b) {
                    findNearest(clusters, i, nearest, nearestDistance);
                } else {
                    // The other clusters did not move, so the merged cluster is their only new
                    // candidate.
                    double distance = distance(clusters[i].getLocation(), clusters[a].getLocation());
                    if (distance < nearestDistance[i]) {
                        nearest[i] = a;
                        nearestDistance[i] = distance;
                    }
                }
            }
        }

        _rootCluster = null;
        // After count - 1 merges, exactly one slot is still non-null.
        for (Cluster cluster : clusters) {
            if (cluster != null) {
                _rootCluster = cluster;
            }
        }
    }

    /**
     * Signed shortest longitude difference from one longitude to another, in -180..180.
     */
    static double longitudeDelta(double from, double to) {
        // Java's % keeps the sign of the dividend, so the value lies in (-360, 360) before the
        // shift. Example: from 170 to -170 gives -340, which is shifted to 20.
        double delta = (to - from) % 360;
        if (delta > 180) {
            delta -= 360;
        } else if (delta <= -180) {
            delta += 360;
        }
        return delta;
    }

    private void collectClusters(Cluster cluster, LatLngBounds region, ExtentProvider extentProvider, List<Cluster> result) {
        // A box holds all the points below it, so a box outside the region rules out the whole
        // subtree.
        if (!intersects(cluster.getBounds(), region)) {
            return;
        }
        // The children of a taken cluster are not visited, so each point lies in at most one
        // returned cluster.
        if (cluster.isLeaf() || markersOverlap(cluster.getLeftCluster(), cluster.getRightCluster(), extentProvider)) {
            result.add(cluster);
        } else {
            collectClusters(cluster.getLeftCluster(), region, extentProvider, result);
            collectClusters(cluster.getRightCluster(), region, extentProvider, result);
        }
    }

    private static boolean markersOverlap(Cluster a, Cluster b, ExtentProvider extentProvider) {
        // Uses the squared sum of the radii, because distance() is already squared. Example: radii
        // 0.5 and 0.5 give 1. Centres 0.8 degrees of longitude apart on the equator give 0.64, so
        // the markers overlap and the parent is shown.
        double radii = extentProvider.markerRadiusDegreesForCluster(a) + extentProvider.markerRadiusDegreesForCluster(b);
        return distance(a.getLocation(), b.getLocation()) < radii * radii;
    }

    /**
     * Squared distance in degrees of longitude; on the Mercator map a degree of latitude is
     * 1 / cos(latitude) times as long as one of longitude.
     */
    private static double distance(LatLng a, LatLng b) {
        double dLng = longitudeDelta(a.longitude, b.longitude);
        // Example: at latitude 60 the cosine is 0.5, so one degree of latitude counts as two.
        double dLat = (b.latitude - a.latitude) / Math.cos(Math.toRadians((a.latitude + b.latitude) / 2));
        return dLat * dLat + dLng * dLng;
    }

    private static void findNearest(Cluster[] clusters, int index, int[] nearest, double[] nearestDistance) {
        nearest[index] = -1;
        nearestDistance[index] = Double.MAX_VALUE;
        for (int i = 0; i < clusters.length; i++) {
            if (i != index && clusters[i] != null) {
                double distance = distance(clusters[index].getLocation(), clusters[i].getLocation());
                if (distance < nearestDistance[index]) {
                    nearest[index] = i;
                    nearestDistance[index] = distance;
                }
            }
        }
    }

    private static boolean intersects(LatLngBounds a, LatLngBounds b) {
        // The latitude ranges must overlap, and two longitude arcs overlap exactly when one
        // contains the other's western edge.
        return a.southwest.latitude <= b.northeast.latitude && b.southwest.latitude <= a.northeast.latitude
                && (containsLongitude(a, b.southwest.longitude) || containsLongitude(b, a.southwest.longitude));
    }

    private static boolean containsLongitude(LatLngBounds bounds, double longitude) {
        // A southwest edge east of the northeast edge means the box crosses the antimeridian; e.g.
        // 170 to -170 contains 175 and -175.
        if (bounds.southwest.longitude <= bounds.northeast.longitude) {
            return bounds.southwest.longitude <= longitude && longitude <= bounds.northeast.longitude;
        }
        // Box across the antimeridian.
        return bounds.southwest.longitude <= longitude || longitude <= bounds.northeast.longitude;
    }
}
