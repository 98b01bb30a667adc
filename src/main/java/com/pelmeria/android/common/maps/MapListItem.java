package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.common.LifecycleListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Interactive lite-mode map row whose MapView lifecycle is driven by hand and released on
 * onDestroy.
 */
public class MapListItem extends ListItem implements OnMapReadyCallback, LifecycleListener {
    private static final boolean LOG_DEBUG = false;
    private GeoLocation _geoLocation;

    private MapView _mapView;
    private GoogleMap _map;
    private boolean _created;


    public MapListItem(Context context, ViewController viewController, GeoLocation geoLocation) {
        super(context);
        _geoLocation = geoLocation;

        viewController.addOnAppearanceListener(this);
    }


    @Override
    public View getView() {
        if (_mapView == null) {
            Context context = getContext();

            GoogleMapOptions options = new GoogleMapOptions();
            // Zoom 18 centred on the location; the location must be set before the first getView.
            options.camera(CameraPosition.fromLatLngZoom(getLatLng(_geoLocation.getLocation()), 18.0f));
            options.mapType(GoogleMap.MAP_TYPE_HYBRID);
            options.liteMode(true);

            _mapView = new MapView(context, options);

            // some reasonably large size, but no more than 300dp and about 75% of the smaller screen dimension
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Takes the smaller screen side in dp, uses 75% of it and caps at 300dp. For example
            // 360dp wide gives 270dp; 480dp wide gives 360, capped to 300.
            int mapHeight = DisplayUtil.dipToPixel(context, (int) Math.min(300, (Math.min(metrics.heightPixels, metrics.widthPixels) / metrics.density) * 0.75));
            _mapView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mapHeight));

            // the map view is created and resumed with a short delay
            _mapView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs about 200 ms after getView; created marks that onCreate has run, so
                    // onDestroy does nothing before then.
                    _mapView.onCreate(null);
                    _mapView.onResume();
                    _created = true;
                    _mapView.getMapAsync(MapListItem.this);
                }
            }, 200L);
        }

        return _mapView;
    }

    @Override
    public void onDestroy() {
        // Pauses before destroying, mirroring the onCreate and onResume pair.
        if (_created) {
            _mapView.onPause();
            _mapView.onDestroy();
            _created = false;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // A null map is only logged; the item then stays without a marker.
        if (googleMap != null) {
            _map = googleMap;
            updateMap(googleMap, _geoLocation);
        } else {
            Log.w("IFXShop", "Error: map could not be initialized");
        }
    }

    /**
     * If the {@code geoLocation} passed is different than the current location
     * then refresh the map with the updated location.
     * @param geoLocation GeoLocation to mark and center the map on
     */
    public void setGeoLocation(GeoLocation geoLocation) {
        // The argument must not be null. Before the map is ready only the field changes;
        // onMapReady later draws the newest location.
        if (!geoLocation.equals(_geoLocation)) {
            _geoLocation = geoLocation;
            if (_map != null) {
                updateMap(_map, _geoLocation);
            }
        }
    }

    private LatLng getLatLng(Location location) {
        double latitude = location.getLatitude();
        double longitude = location.getLongitude();
        return new LatLng(latitude, longitude);
    }

    /**
     * This method just moves the camera to center on the given geolocation and then
     * marks the location.
     * @param googleMap The loaded map
     * @param geoLocation GeoLocation to mark and center the map on
     */
    private void updateMap(GoogleMap googleMap, GeoLocation geoLocation) {
        LatLng latLng = getLatLng(geoLocation.getLocation());

        MapsInitializer.initialize(getContext());

        CameraUpdate locationCameraUpdate = CameraUpdateFactory.newLatLng(latLng);

        // first remove the old markers and then move the camera.
        googleMap.clear();
        googleMap.moveCamera(locationCameraUpdate);

        MarkerOptions markerOptions = new MarkerOptions().position(latLng);
        googleMap.addMarker(markerOptions);
    }

    @Override
    public void onAppear() {
    }

    @Override
    public void onDisappear() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }
}
