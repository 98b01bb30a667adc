/*
 * Adds and removes map markers for clusters and keeps two HashMaps in step, so a marker can be
 * found from its cluster and a cluster from a tapped marker. When the clustering changes,
 * addNewClusters and removeOldClusters receive the new and old cluster sets. With animation on,
 * markers inside the visible region slide for 500 ms between a cluster and its ancestor. Splitting
 * clusters therefore fan out from their parent, and merging ones fold into it. setMap must be
 * called before either method, since both read the map's projection.
 */
package com.pelmeria.android.component.storelocator.clustermap;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;

import java.util.Collection;
import java.util.HashMap;

public class MarkerController {

    /**
     * Milliseconds between animation frames, about 50 updates per second.
     */
    private static final int ANIMATION_STEP_DELAY = 20;

    private ClusterMarkerFactory _clusterMarkerFactory;
    private GoogleMap _map;
    /**
     * addMarkerToMap and removeMarker always update both maps together.
     */
    private HashMap<Cluster, Marker> _clusterToMarkerMap;
    private HashMap<Marker, Cluster> _markerToClusterMap;
    private boolean _animationEnabled;


    public MarkerController(Context context, ClusterMarkerFactory clusterMarkerFactory) {
        _clusterMarkerFactory = clusterMarkerFactory;
        _clusterToMarkerMap = new HashMap<>();
        _markerToClusterMap = new HashMap<>();
    }


    public void addNewClusters(Collection<Cluster> newClusters, Collection<Cluster> displayedClusters, boolean fadeIn) {
        boolean animate = fadeIn && _animationEnabled;
        LatLngBounds mapBounds = _map.getProjection().getVisibleRegion().latLngBounds;

        for (final Cluster cluster : newClusters) {

            // The marker is added at the cluster's own location; unanimated clusters simply stay
            // there, and animated ones are moved to the start point by the first frame.
            addMarkerToMap(cluster);

            if (animate && mapBounds.contains(cluster.getLocation())) {
                final Cluster originCluster = cluster;
                Cluster someAncestor = originCluster;
                // Walks up from the new cluster until it reaches one that was displayed before, or
                // the root if none was, and the slide starts from that cluster's location.
                while (someAncestor.getParentCluster() != null && !displayedClusters.contains(someAncestor)) {
                    someAncestor = someAncestor.getParentCluster();
                }

                LatLng startPos = someAncestor.getLocation();
                LatLng finalPos = cluster.getLocation();

                animate(originCluster, startPos, finalPos, false);
            }
        }
    }

    public Cluster getClusterForMarker(Marker marker) {
        // Returns null for a marker this controller did not add or has already removed.
        return _markerToClusterMap.get(marker);
    }

    public void removeOldClusters(Collection<Cluster> oldClusters, Collection<Cluster> newClusters, boolean fadeOut) {
        LatLngBounds mapBounds = _map.getProjection().getVisibleRegion().latLngBounds;
        boolean animate = fadeOut && _animationEnabled;

        for (Cluster cluster : oldClusters) {
            Marker m = _clusterToMarkerMap.get(cluster);
            // Clusters off screen, or removed with animation off, lose their marker at once.
            if (!animate || !mapBounds.contains(cluster.getLocation())) {
                removeMarker(cluster, m);
                continue;
            }

            Cluster someAncestor = cluster.getParentCluster();
            // Climbs to the first ancestor present in the new set, so newClusters must contain an
            // ancestor of every cluster removed this way. The marker slides into that ancestor's
            // location.
            while (!newClusters.contains(someAncestor)) {
                someAncestor = someAncestor.getParentCluster();
            }

            LatLng startPosition = cluster.getLocation();
            LatLng finalPosition = someAncestor.getLocation();

            animate(cluster, startPosition, finalPosition, true);
        }
    }

    public void setAnimationEnabled(boolean animationEnabled) {
        _animationEnabled = animationEnabled;
    }

    public void setMap(GoogleMap map) {
        _map = map;
    }

    private void addMarkerToMap(Cluster cluster) {
        Marker m = _clusterMarkerFactory.addMarker(_map, cluster);
        _clusterToMarkerMap.put(cluster, m);
        _markerToClusterMap.put(m, cluster);
    }

    private void animate(final Cluster cluster, final LatLng start, final LatLng end, final boolean removeAfterwards) {

        final Marker marker = _clusterToMarkerMap.get(cluster);
        // The Handler binds to the calling thread's looper, so this must run on a thread that has
        // one; every frame then runs on that same thread.
        final Handler handler = new Handler();
        final long starttime = SystemClock.uptimeMillis();
        final Interpolator interpolator = new AccelerateInterpolator(1.2f);

        handler.post(new Runnable() {
            @Override
            public void run() {
                long elapsed = SystemClock.uptimeMillis() - starttime;
                // AccelerateInterpolator(1.2f) maps t to t raised to 2.4, so the marker starts
                // slowly: at 250 ms progress is 0.5^2.4, about 0.19. After 500 ms both t and
                // progress exceed 1, which ends the loop.
                float progress = interpolator.getInterpolation(elapsed / 500f);

                // Straight interpolation in degrees between the start and end coordinates.
                double lng = progress * end.longitude + (1 - progress) * start.longitude;
                double lat = progress * end.latitude + (1 - progress) * start.latitude;

                LatLng position = new LatLng(lat, lng);

                marker.setPosition(position);

                if (progress < 1.0) {
                    handler.postDelayed(this, ANIMATION_STEP_DELAY);
                } else if (removeAfterwards) {
                    // The marker is removed only after the slide ends, so it visibly reaches its
                    // ancestor first.
                    removeMarker(cluster, marker);
                } else {
                    // Progress past 1 overshoots the target slightly, so the last frame puts the
                    // marker exactly on end.
                    marker.setPosition(end);
                }
            }
        });
    }

    /**
     * Both maps are cleared so later lookups return null, except a cluster entry that already
     * points to a newer marker for a re-added cluster.
     */
    private void removeMarker(Cluster cluster, Marker marker) {
        marker.setVisible(false);
        marker.remove();
        if (_clusterToMarkerMap.get(cluster) == marker) {
            _clusterToMarkerMap.remove(cluster);
        }
        _markerToClusterMap.remove(marker);
    }

}
