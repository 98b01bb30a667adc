/*
 * Builds a Clusterer from latitude/longitude pairs and asks it for the clusters of a region at a
 * given zoom. The zoom is expressed as degrees per pixel, multiplied by the marker radius
 * DefaultClusterMarkerFactory gives for a cluster's size. The tests check cluster sizes, cluster
 * centres, the cut to the region and clustering across the antimeridian.
 */
package com.pelmeria.android.component.storelocator.clustermap.cluster;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.pelmeria.android.component.storelocator.clustermap.DefaultClusterMarkerFactory;
import com.pelmeria.android.component.storelocator.clustermap.PointOfInterest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The store locator's clustering as ClusterMapController runs it (the map itself is Google Play services' part):
 * one marker per cluster whose children's markers, sized by DefaultClusterMarkerFactory, would
 * overlap at the zoom's degrees per pixel.
 */
@RunWith(RobolectricTestRunner.class)
public class ClustererTest {

    /**
     * Spans latitudes -80 to 80 and longitudes -179.9 to 179.9, which contain all the stores of
     * the first test.
     */
    private static final LatLngBounds WORLD = new LatLngBounds(new LatLng(-80, -179.9), new LatLng(80, 179.9));

    /**
     * Takes latitude, longitude pairs, and the i-th pair becomes "store i"; an odd count of values
     * throws ArrayIndexOutOfBoundsException.
     */
    private static Clusterer clusterer(double... latLngs) {
        List<PointOfInterest> points = new ArrayList<>();
        for (int i = 0; i < latLngs.length; i += 2)
            points.add(new PointOfInterest("store " + i / 2, null, new LatLng(latLngs[i], latLngs[i + 1])));
        Clusterer c = new Clusterer();
        c.initWithPointsOfInterest(points);
        return c;
    }

    /** The extent ClusterMapController gives: marker radius in pixels times degrees per pixel. */
    private static ExtentProvider zoom(double degreesPerPixel) {
        DefaultClusterMarkerFactory markers = new DefaultClusterMarkerFactory();
        // A cluster's extent in degrees grows with the marker radius for its size and with the
        // degrees per pixel, so larger values merge more stores.
        return cluster -> markers.getRadiusForSize(cluster.getSize(), true) * degreesPerPixel;
    }

    private static int[] sizes(List<Cluster> clusters) {
        // Sorted so the comparison does not depend on the order the clusters come in.
        return clusters.stream().mapToInt(Cluster::getSize).sorted().toArray();
    }

    @Test
    public void clustersFollowTheZoomAndTheRegion() {
        // Three stores in New York, Boston, Portland and Chicago.
        Clusterer c = clusterer(40.7128, -74.0060, 40.7306, -73.9352, 40.6782, -73.9442,
                42.3467, -71.0405, 43.6591, -70.2568, 41.8781, -87.6298);
        assertEquals(6, c.getRootCluster().getSize());
        // At 1e-5 degrees per pixel no markers overlap, which leaves six single stores.
        assertEquals("[1, 1, 1, 1, 1, 1]", Arrays.toString(sizes(c.clustersInRegion(WORLD, zoom(1e-5)))));
        // At one degree per pixel all six stores merge into one cluster.
        assertEquals("[6]", Arrays.toString(sizes(c.clustersInRegion(WORLD, zoom(1)))));

        // Between them the New York stores share one marker at their centre.
        List<Cluster> clusters = c.clustersInRegion(WORLD, zoom(0.02));
        // The three New York stores lie within about 0.07 degrees of each other, so they merge,
        // while Boston, Portland and Chicago stay single.
        assertEquals("[1, 1, 1, 3]", Arrays.toString(sizes(clusters)));
        Cluster ny = clusters.stream().filter(k -> k.getSize() == 3).findFirst().get();
        // The centre is the plain mean: 122.1216 / 3 = 40.7072 for latitude and -221.8854 / 3 =
        // -73.9618 for longitude.
        assertEquals((40.7128 + 40.7306 + 40.6782) / 3, ny.getLocation().latitude, 1e-9);
        assertEquals((-74.0060 - 73.9352 - 73.9442) / 3, ny.getLocation().longitude, 1e-9);

        // Only clusters that reach into the region count.
        LatLngBounds chicago = new LatLngBounds(new LatLng(41, -89), new LatLng(43, -86));
        List<Cluster> inChicago = c.clustersInRegion(chicago, zoom(0.02));
        assertEquals(1, inChicago.size());
        // Only Chicago lies in latitudes 41 to 43 and longitudes -89 to -86, and a single store's
        // centre is its own location.
        assertEquals(-87.6298, inChicago.get(0).getLocation().longitude, 1e-9);
    }

    @Test
    public void storesMeetAcrossTheAntimeridian() {
        // The two stores are 0.2 degrees apart across the antimeridian, even though their
        // longitudes differ by 359.8.
        Clusterer c = clusterer(-17.7, 179.9, -17.8, -179.9);
        // A southwest longitude of 179 with a northeast longitude of -179 makes LatLngBounds span
        // the antimeridian.
        LatLngBounds fiji = new LatLngBounds(new LatLng(-19, 179), new LatLng(-16, -179));
        List<Cluster> clusters = c.clustersInRegion(fiji, zoom(0.02));
        assertEquals(1, clusters.size());
        assertEquals(2, clusters.get(0).getSize());
        // The centre lies on the antimeridian, because 179.9 and 180.1 average to 180; it may come
        // out as 180 or -180, hence the absolute value.
        assertEquals(180, Math.abs(clusters.get(0).getLocation().longitude), 1e-9);
        // At the fine zoom the two stores stay separate clusters in the same region.
        assertEquals(2, c.clustersInRegion(fiji, zoom(1e-5)).size());
    }
}
