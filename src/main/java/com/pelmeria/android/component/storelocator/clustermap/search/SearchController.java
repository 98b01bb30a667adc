/*
 * Connects the search field to Places autocomplete through SearchResultAdapter and, once a
 * prediction is chosen by a tap or by the keyboard's search action, fetches its coordinates and
 * passes them to the SearchResultListener. The constructor must initialize Places before creating
 * the client, and must build the client before createSearchField hands it to the adapter.
 * Autocomplete and the place fetch share one session token from SessionTokenManager, which is
 * cleared after each selection.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pelmeria.android.component.storelocator.clustermap.widgets.DelayAutoCompleteTextView;
import com.pelmeria.ifxshop.R;

import java.util.Collections;
import java.util.List;

public class SearchController {
	private Context _context;
	private DelayAutoCompleteTextView _searchView;
	private SearchResultAdapter _searchAdapter;
	private final PlacesClient _placesClient;
	private SearchResultListener _searchResultListener;

	public SearchController(Context context, View activityLayout) {
		// Assigned first because initializePlacesApiIfNeeded reads _context rather than its
		// parameter when it initializes Places.
		this._context = context;

		initializePlacesApiIfNeeded(context);
		_placesClient = Places.createClient(_context);

		final SearchController controller = this;
		// Touching the overlay hides the keyboard, and returning false leaves the touch unconsumed
		// for other handlers; _searchView is set by createSearchField before the constructor
		// returns.
		activityLayout.findViewById(R.id.overlay).setOnTouchListener((View v, MotionEvent event) -> {
			InputMethodManager imm = (InputMethodManager)controller._context.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(controller._searchView.getWindowToken(), 0);
			return false;
		});

		createSearchField(activityLayout);
	}

	/**
	 * Reads the API key from the manifest meta-data; a missing package or absent meta-data only
	 * prints a stack trace, and Places is still initialized with the initial default value.
	 */
	private void initializePlacesApiIfNeeded(Context context) {
		if(!Places.isInitialized()) {
			String applicationId = "";
			try {
				applicationId = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("com.google.android.geo.API_KEY");
			}
			catch(PackageManager.NameNotFoundException ex) {
				ex.printStackTrace();
			}
			catch(NullPointerException ex) {
				ex.printStackTrace();
			}

			Places.initialize(_context.getApplicationContext(), applicationId);
		}
	}

	public void setSearchResultListener(SearchResultListener searchResultListener) {
		_searchResultListener = searchResultListener;
	}

	private void createSearchField(View activityLayout) {
		_searchView = (DelayAutoCompleteTextView) activityLayout.findViewById(R.id.search);

		_searchView.setFocusableInTouchMode(true);

		final SearchController controller = this;
		// On the keyboard search action the first suggestion, if any, is shown; the action is
		// consumed even when the list is empty.
		_searchView.setOnEditorActionListener((textView, actionId, keyEvent) -> {
			if(actionId == EditorInfo.IME_ACTION_SEARCH) {
				if(controller._searchAdapter.getCount() > 0)
					controller.showSearchPredictionOnMap(controller._searchAdapter.getItem(0));
				return true;
			}
			return false;
		});

		_searchAdapter = new SearchResultAdapter(_context, _placesClient);
		_searchView.setAdapter(_searchAdapter);
		_searchView.setLoadingIndicator((ProgressBar)activityLayout.findViewById(R.id.loading_indicator));

		_searchView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
			SearchPrediction prediction = (SearchPrediction)adapterView.getItemAtPosition(i);
			showSearchPredictionOnMap(prediction);
		});
	}

	/**
	 * An empty place ID ends the session without a request. Otherwise the field and list are
	 * emptied and only LAT_LNG is requested; on success the listener, which must be set
	 * beforehand, gets the coordinates and the keyboard is hidden, while failures are only logged.
	 */
	private void showSearchPredictionOnMap(SearchPrediction prediction) {
		if(prediction.getPlaceId().isEmpty()) {
			SessionTokenManager.clear();
			return;
		}

		_searchView.setText("");
		_searchAdapter.clear();

		List<Place.Field> placeFields = Collections.singletonList(Place.Field.LAT_LNG);
		FetchPlaceRequest request = FetchPlaceRequest.builder(prediction.getPlaceId(), placeFields).setSessionToken(SessionTokenManager.get()).build();
		final SearchController controller = this;
		_placesClient.fetchPlace(request).addOnSuccessListener(response -> {
			Place place = response.getPlace();
			_searchResultListener.onSearchResultFound(place.getLatLng());

			InputMethodManager imm = (InputMethodManager)controller._context.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(imm != null) {
				imm.hideSoftInputFromWindow(controller._searchView.getWindowToken(), 0);
			}
		}).addOnFailureListener(e -> {
			e.printStackTrace();
			Log.d("fail", "Fail: " + e);
		});
		// Runs right after the request is sent, not in its callback, so the next query starts with
		// a new session token.
		SessionTokenManager.clear();
	}
}
