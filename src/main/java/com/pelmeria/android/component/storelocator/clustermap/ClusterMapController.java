package com.pelmeria.android.component.storelocator.clustermap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Cluster;
import com.pelmeria.android.component.storelocator.clustermap.cluster.Clusterer;
import com.pelmeria.android.component.storelocator.clustermap.cluster.ExtentProvider;
import com.pelmeria.android.component.storelocator.clustermap.cluster.SingleCluster;
import com.pelmeria.android.component.storelocator.clustermap.overlay.SurroundingOverlay;
import com.pelmeria.android.component.storelocator.clustermap.search.SearchController;
import com.pelmeria.android.component.storelocator.clustermap.search.SearchResultListener;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Wraps a MapView with hierarchical clustering: markers are recomputed whenever the camera stops,
 * and search and my location button events are handled here.
 */
public class ClusterMapController implements ExtentProvider, OnMapReadyCallback,
        SearchResultListener, GoogleMap.OnMyLocationButtonClickListener {

    public static final int DEFAULT_MAP_TYPE = GoogleMap.MAP_TYPE_NORMAL;

    private ClusterMarkerFactory _clusterMarkerFactory;
    private ClusterMapListener _clusterMapListener;
    private GoogleMap.InfoWindowAdapter _infoWindowAdapter;
    private Clusterer _clusterer;
    private GoogleMap _map;
    private MapView _mapView;
    private View _view;
    private List<Cluster> _clusters;
    private List<Cluster> _prevClusters;
    private double _oldLongitudeDifference;
    private double _latLngDiffPerPixel;
    private Context _context;

    private boolean _myLocationEnabled;
    private boolean _animationEnabled;
    private boolean _flagsEnabled;
    private MarkerController _markerController;
    private FlagsController _flagsController;
    private SearchController _searchController;

    private int _mapType = DEFAULT_MAP_TYPE;

    /**
     * Duration of camera animations towards clusters, in milliseconds.
     */
    static final int ANIMATION_LENGTH = 500;   // in milliseconds
    /**
     * Zoom level used when moving to a search result.
     */
    private static final float ZOOM_IN_FACTOR = 12F;

    @SuppressLint("InflateParams")
    public ClusterMapController(Context context, ClusterMarkerFactory clusterMarkerFactory, ClusterMapListener clusterMapListener) {

        _context = context;
        _clusterMapListener = clusterMapListener;
        _clusterMarkerFactory = clusterMarkerFactory;

        //inflate view
        _view = LayoutInflater.from(_context).inflate(R.layout.storelocator_map, null);

        createControllers();
        // Must follow createControllers, since both setters forward the value to controllers it
        // creates.
        setAnimationEnabled(true);
        setFlagsEnabled(true);

        //get the map
        _mapView = _view.findViewById(R.id.map);
        // The map arrives asynchronously; until onMapReady runs, _map is null and settings are
        // only stored.
        _mapView.getMapAsync(this);

        // Starts empty so the first camera idle adds every visible cluster.
        _prevClusters = new ArrayList<>();

        _clusterer = new Clusterer();
    }

    //================================================================================
    // ExtentProvider
    //================================================================================

    @Override
    public double markerRadiusDegreesForCluster(Cluster cluster) {
        // Converts the marker pixel radius into degrees using the last measured degrees per pixel,
        // which stays 0 until the first camera idle.
        return _clusterMarkerFactory.getRadiusForSize(cluster.getSize(), true) * _latLngDiffPerPixel;
    }

    //================================================================================
    // OnMapReadyCallback
    //================================================================================

    @Override
    public void onMapReady(final GoogleMap googleMap) {

        this._map = googleMap;
        // Applies the type stored while the map was not yet available.
        changeLayer(_mapType);
        _map.setIndoorEnabled(false);
        _map.getUiSettings().setRotateGesturesEnabled(false);
        _map.getUiSettings().setCompassEnabled(false);
        _map.getUiSettings().setTiltGesturesEnabled(false);
        _map.getUiSettings().setZoomControlsEnabled(false);
        _map.getUiSettings().setMapToolbarEnabled(false);

        //set my location enabled to display a my location pin
        setMyLocationEnabled(_myLocationEnabled);

        //setup marker controller
        _markerController.setMap(_map);

        //set camera to show the largest cluster
        if (_mapView.getViewTreeObserver().isAlive()) {
            // Waits for layout so the map has a size before fitting the root cluster into it; the
            // listener removes itself after one call.
            _mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    _mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Cluster rootCluster = _clusterer.getRootCluster();
                    if (rootCluster != null) {
                        // Pads the bounds by 25% of their size on each axis.
                        showAllClustersOnMap(rootCluster, 0.25F);
                    }
                }
            });
        }

        _map.setOnCameraIdleListener(() -> {
            VisibleRegion visibleRegion = _map.getProjection().getVisibleRegion();
            // Degrees of longitude per pixel, e.g. 36 degrees across 720 px gives 0.05.
            _latLngDiffPerPixel = LatLngMath.getLongitudeDifference(visibleRegion.latLngBounds) / _mapView.getWidth();
            updateClusters();

            _flagsController.redrawFlags(_map.getProjection(), _clusters);

            //update areas
            _prevClusters.clear();
            // The current clusters become the baseline for the next add and remove diff.
            _prevClusters.addAll(_clusters);
            _oldLongitudeDifference = LatLngMath.getLongitudeDifference(visibleRegion.latLngBounds);
        });

        _map.setOnMarkerClickListener(marker -> {

            Cluster cluster = _markerController.getClusterForMarker(marker);

            if (cluster == null) {
                // Returning false lets the map apply its default marker click behavior.
                return false;
            }
            else {
                if (cluster.getSize() != 1) {
                    // Multi store clusters zoom in with 50% padding and consume the click.
                    showAllClustersOnMap(cluster, 0.5F);
                    return true;
                }
                else {
                    marker.showInfoWindow();
                }
            }
            return false;
        });

        if(_infoWindowAdapter != null) {
            _map.setInfoWindowAdapter(_infoWindowAdapter);
        }

        _map.setOnInfoWindowClickListener(marker -> {

            Cluster cluster = _markerController.getClusterForMarker(marker);

            if (cluster != null) {
                if (cluster instanceof SingleCluster) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    // Posted to the main looper so the listener runs after the info window click
                    // handling finishes.
                    handler.post(() -> _clusterMapListener.locationSelected(((SingleCluster)cluster).getPointOfInterest()));
                }
            }
        });
    }

    //================================================================================
    // OnMyLocationButtonClickListener
    //================================================================================

    @Override
    public boolean onMyLocationButtonClick() {

        LocationManager manager = (LocationManager) _context.getSystemService( Context.LOCATION_SERVICE );
        // Only the GPS provider is checked; when it is off a dialog offers the location settings.
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        //Open dialog to redirect user to settings screen if the gps is not enabled
        if (!enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(_context);
            builder.setMessage(_context.getResources().getString(R.string.location_services_disabled));
            builder.setPositiveButton(_context.getResources().getString(R.string.location_settings), ( dialog, which ) -> {

                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                _context.startActivity(myIntent);
            });
            builder.setNegativeButton(_context.getString(R.string.cancel), null);
            builder.show();
            // True consumes the click so the map does not try to move to the user location.
            return true;
        }

        return false;
    }

    //================================================================================
    // SearchResultListener
    //================================================================================

    @Override
    public void onSearchResultFound(LatLng latLng) {
        // Zeroing the old span makes the next clustering pass treat the zoom as unchanged.
        _oldLongitudeDifference = 0;
        _map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, ZOOM_IN_FACTOR));
    }

    //================================================================================
    // Api
    //================================================================================

    /**
     * Changes the layer of the map
     * @param mapType New type of the map. Can be one of GoogleMap.MAP_TYPE_<type>
     */
    public void changeLayer(int mapType) {

        // Stored even before the map exists, so onMapReady can apply it.
        this._mapType = mapType;

        if (_map != null) {
            _map.setMapType(mapType);
        }
    }

    /**
     * Returns the internal controller used to interact with the map
     * @return Google map instance
     */
    public GoogleMap getMap() {
        return _map;
    }

    /**
     * If the animation is enabled or not
     * @return true if enabled, false if not
     */
    public boolean isAnimationEnabled() {
        return _animationEnabled;
    }

    /**
     * If flags are enabled or not
     * @return true if enabled, false if not
     */
    public boolean isFlagsEnabled() {
        return _flagsEnabled;
    }

    /**
     * Sets up the mapView and returns the container with the map.
     * @return The map container
     */
    public View onCreateView() {
        // Passes no saved state; the map view always starts fresh.
        _mapView.onCreate(null);
        return _view;
    }

    /**
     * Called on destroy
     */
    public void onDestroy() {
        _mapView.onDestroy();
    }

    /**
     * Called on start
     */
    public void onStart() {
        _mapView.onResume();
    }

    /**
     * Called on stop
     */
    public void onStop() {
        _mapView.onPause();
    }

    /**
     * Sets up if the animation is enabled or not
     * @param animationEnabled should set animation enabled or not
     */
    public void setAnimationEnabled(boolean animationEnabled) {

        this._animationEnabled = animationEnabled;
        // Requires createControllers to have run.
        _markerController.setAnimationEnabled(this._animationEnabled);
    }

    /**
     * Sets up a custom mapView
     * @param mapView A map view to use
     */
    public void setCustomMapView(MapView mapView) {
        // Registers onMapReady on the new view so it gets configured once its map is available.
        this._mapView = mapView;
        _mapView.getMapAsync(this);
    }

    /**
     * Sets up if the flags are enabled or not
     * @param flagsEnabled should set flags enabled or not
     */
    public void setFlagsEnabled(boolean flagsEnabled) {
        this._flagsEnabled = flagsEnabled;
        // Requires createControllers to have run.
        _flagsController.setFlagsEnabled(this._flagsEnabled);
    }

    public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter) {
        _infoWindowAdapter = adapter;
    }

    /**
     * If the user location should be shown or not
     * @param myLocationEnabled if the user location should be shown or not
     * @throws SecurityException if the permission to access location is not granted/existent
     */

    public void setMyLocationEnabled(boolean myLocationEnabled) throws SecurityException{

        // Stored so onMapReady can apply it later; calling with true without location permission
        // throws SecurityException.
        this._myLocationEnabled = myLocationEnabled;
        if (_map != null) {
            _map.setMyLocationEnabled(_myLocationEnabled);
            _map.setOnMyLocationButtonClickListener(this);
        }
    }

    /**
     * Shows the pin points from the parameter on the map
     * @param pointsOfInterest a list of pin points to display
     */
    public void setPointsOfInterest(List<PointOfInterest> pointsOfInterest) {

        // Takes effect on the next camera idle.
        _clusterer.initWithPointsOfInterest(pointsOfInterest);
    }

    //================================================================================
    // Internal
    //================================================================================

    private LatLngBounds boundingBox(Cluster cluster){
        // Recursive over the binary cluster tree; a leaf gives a zero size box at its location.
        if (cluster.isLeaf()) {
            return new LatLngBounds(cluster.getLocation(), cluster.getLocation());
        } else {
            return LatLngMath.union(boundingBox(cluster.getLeftCluster()),
                    boundingBox(cluster.getRightCluster()));
        }
    }

    private void createControllers() {

        _markerController = new MarkerController(_context,  _clusterMarkerFactory);
        SurroundingOverlay overlay = _view.findViewById(R.id.overlay);
        _flagsController = new FlagsController(_context, overlay);

        _searchController = new SearchController(_context, _view);
        _searchController.setSearchResultListener(this);
    }

    private LatLngBounds getSurroundingRegion() {

        LatLngBounds region = _map.getProjection().getVisibleRegion().latLngBounds;
        //enlarge the visible region by its own size
        double latDiff = region.northeast.latitude - region.southwest.latitude;
        double longDiff = LatLngMath.getLongitudeDifference(region);
        // Visible spans over 120 degrees would wrap when doubled, so the padding is reduced to
        // half the remaining longitude, slightly less, e.g. 200 becomes 79.9999.
        double maxWidth = 120;
        if (longDiff > maxWidth) {
            longDiff = (360 - longDiff) / 2;
            longDiff -= 0.0001;
        }
        return LatLngMath.increaseRect(region, latDiff, longDiff);
    }

    private void showAllClustersOnMap(Cluster cluster, float screenPercentage) {

        LatLngBounds surroundBounds = boundingBox(cluster);
        double latDiff = surroundBounds.northeast.latitude - surroundBounds.southwest.latitude;
        double longDiff = LatLngMath.getLongitudeDifference(surroundBounds);
        surroundBounds = LatLngMath.increaseRect(surroundBounds, screenPercentage*latDiff, screenPercentage*longDiff);
        // Zero pixel padding because the bounds are already enlarged.
        _map.animateCamera(CameraUpdateFactory.newLatLngBounds(surroundBounds, 0), ANIMATION_LENGTH, null);
    }

    private void updateClusters(){

        //get surrounding area
        LatLngBounds surroundingRegion = getSurroundingRegion();

        //get the clusters in the surrounding area
        _clusters = _clusterer.clustersInRegion(surroundingRegion, this);

        //update marker for these clusters on map
        double longDiff = LatLngMath.getLongitudeDifference(_map.getProjection().getVisibleRegion().latLngBounds);
        // A zero old span means no previous frame, so zoom direction counts as unchanged.
        if (_oldLongitudeDifference == 0){
            _oldLongitudeDifference = longDiff;
        }
        Set<Cluster> clustersToAdd = new HashSet<>(_clusters);  //this set contains the clusters which will be added
        clustersToAdd.removeAll(_prevClusters);
        Set<Cluster> clustersToRemove = new HashSet<>(_prevClusters);   //this set contains the clusters which will be removed
        clustersToRemove.removeAll(_clusters);
        // Removal animates when zooming out, addition when zooming in.
        _markerController.removeOldClusters(clustersToRemove, _clusters, longDiff > _oldLongitudeDifference);
        _markerController.addNewClusters(clustersToAdd, _prevClusters, longDiff < _oldLongitudeDifference);
    }
}
