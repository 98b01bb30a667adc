/*
 * Backs the search field's suggestion list with address predictions from the Places client. When
 * the field filters, the Filter starts an asynchronous autocomplete request and returns no
 * results; the success callback later replaces _autocompletePredictions and notifies observers.
 * getView binds each SearchPrediction's two text lines into a recycled row, and SearchController
 * reads items and calls clear after a selection.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter implements Filterable {
	private Context _context;
	/**
	 * Current suggestions, replaced by each successful fetch.
	 */
	private List<SearchPrediction> _autocompletePredictions = new ArrayList<>();
	private @NonNull final PlacesClient _placesClient;

	public SearchResultAdapter(@NonNull Context context, @NonNull PlacesClient placesClient) {
		_context = context;
		_placesClient = placesClient;
	}

	@Override
	public int getCount() {
		return _autocompletePredictions.size();
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				if(charSequence != null) {
					fetchPredictions(charSequence.toString());
				}
				return null;
			}
			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public SearchPrediction getItem(int index) {
		return _autocompletePredictions.get(index);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		// Reuses convertView when one is given, so rows are inflated once and rebound for each
		// position.
		if(view == null) {
			LayoutInflater layoutInflater = (LayoutInflater)_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.storelocator_search_result, parent, false);
		}

		TextView primaryTextView = (TextView) view.findViewById(R.id.primary_text);
		TextView secondaryTextView = (TextView) view.findViewById(R.id.secondary_text);

		SearchPrediction item = getItem(position);
		primaryTextView.setText(item.getPrimaryText());
		secondaryTextView.setText(item.getSecondaryText());

		return view;
	}
	public void clear() {
		this._autocompletePredictions.clear();
	}

	/**
	 * Uses the shared session token and restricts results to addresses; on success the old list is
	 * replaced as a whole, and on failure it is left as it was.
	 */
	private void fetchPredictions(String query) {
		FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder().setSessionToken(SessionTokenManager.get()).setTypeFilter(TypeFilter.ADDRESS).setQuery(query).build();
		final SearchResultAdapter adapter = this;
		_placesClient.findAutocompletePredictions(request).addOnSuccessListener(response -> {
			if(response != null) {
				adapter._autocompletePredictions.clear();

				for(AutocompletePrediction prediction : response.getAutocompletePredictions()) {
					// A null style yields the texts without match highlighting.
					SearchPrediction searchPrediction = new SearchPrediction(prediction.getPrimaryText(null).toString(), prediction.getSecondaryText(null).toString(), prediction.getPlaceId());
					adapter._autocompletePredictions.add(searchPrediction);
				}

				adapter.notifyDataSetChanged();
			}
		}).addOnFailureListener((exception) -> {
			exception.printStackTrace();
			Log.e("StoreLocator", "Autocomplete failed: " + exception);
		});
	}
}
