/*
 * Shows a map preview row that centers on a GeoLocation's viewport and marks its point, and opens
 * an external map app when tapped. getView inflates the layout once and asks the MapView for its
 * map. onMapReady and setGeoLocation both lead to updateLocation, which acts only once both the
 * map and a location exist, and then hides the placeholder image.
 */
package com.pelmeria.android.common.maps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.android.resources.geolocation.ViewPort;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.IntentUtil;

import java.util.Objects;

public class StaticMapListItem extends ListItem implements OnMapReadyCallback {
    private static final boolean LOG_DEBUG = false;
    private GeoLocation _geoLocation;

    private GoogleMap _map;

    private MapView _mapView;

    private ImageView _imageView;


    public StaticMapListItem(Context context, GeoLocation geoLocation) {
        super(context);

        _geoLocation = geoLocation;
    }


    @Override
    public View getView() {
        // The view is built only on the first call and returned unchanged afterwards.
        if (_view == null) {
            Context context = getContext();

            _view = LayoutInflater.from(context).inflate(R.layout.static_map_list_view, null);

            _mapView = (MapView) _view.findViewById(R.id.map);
            // Only onCreate is called on the MapView here; the map is delivered later to
            // onMapReady.
            _mapView.onCreate(null);
            _mapView.getMapAsync(this);

            _imageView = (ImageView) _view.findViewById(R.id.placeholder);

            // some reasonably large size, but no more than 300dp and about 75% of the smaller screen dimension
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Height is the smaller screen side in dp times 0.75, capped at 300 dp. For example,
            // 1080 px at density 3 is 360 dp, giving 270 dp, while 1440 px gives 480 dp, which is
            // capped to 300.
            int mapHeight = DisplayUtil.dipToPixel(context, (int) Math.min(300, (Math.min(metrics.heightPixels, metrics.widthPixels) / metrics.density) * 0.75));
            _view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mapHeight));
        }

        return _view;
    }


    @Override
    protected void onClick() {
        // Without a location there is nothing to show, so the tap is ignored.
        if (_geoLocation == null) {
            return;
        }
        Location point = _geoLocation.getLocation();

        // A geo URI query with the coordinates asks a map app to search for that point; the
        // activity is started only if IntentUtil reports that it can be.
        Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + point.getLatitude() + "," + point.getLongitude());
        final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        if (IntentUtil.isIntentStartable(getContext(), mapIntent)) {
            _context.startActivity(mapIntent);
        }
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        _map = googleMap;

        updateLocation();
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        if (!Objects.equals(geoLocation, _geoLocation)) {
            _geoLocation = geoLocation;

            updateLocation();
        }
    }

    private void updateLocation()
    {
        if ((_map != null) && (_geoLocation != null)) {
            _imageView.setVisibility(View.GONE);

            LatLngBounds bounds = createBounds(_geoLocation.getViewPort());
            LatLng point = createLatLong(_geoLocation.getLocation());

            // remove the marker of a previous location
            _map.clear();
            // Before layout the view size is 0, so the screen width and the layout-param height
            // set in getView are used instead; newLatLngBounds needs a nonzero size to fit the
            // bounds.
            int width = _mapView.getWidth() > 0 ? _mapView.getWidth() : getContext().getResources().getDisplayMetrics().widthPixels;
            int height = _mapView.getHeight() > 0 ? _mapView.getHeight() : _view.getLayoutParams().height;
            _map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, width, height, 0));
            _map.addMarker(new MarkerOptions().position(point));
        }
    }

    private LatLngBounds createBounds(@NonNull ViewPort viewport)
    {
        Location ne = viewport.getNortheast();
        Location sw = viewport.getSouthwest();

        LatLng southwest = createLatLong(sw);
        LatLng northeast = createLatLong(ne);

        // LatLngBounds takes the southwest corner first and rejects a northeast latitude below the
        // southwest one.
        return new LatLngBounds(southwest, northeast);
    }

    private LatLng createLatLong(@NonNull Location point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
