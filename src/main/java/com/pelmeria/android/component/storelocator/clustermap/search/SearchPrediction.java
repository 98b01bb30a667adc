/*
 * One autocomplete suggestion: its two display lines and its place ID, built by
 * SearchResultAdapter and read by SearchController to fetch the place's coordinates.
 */
package com.pelmeria.android.component.storelocator.clustermap.search;

public class SearchPrediction {
	private String _primaryText;
	private String _secondaryText;
	private String _placeId;

	public SearchPrediction(String primaryText, String secondaryText, String placeId) {
		_primaryText = primaryText;
		_secondaryText = secondaryText;
		_placeId = placeId;
	}

	public String getPlaceId() {
		return _placeId;
	}
	
	public String getPrimaryText() {
		return _primaryText;
	}

	public String getSecondaryText() {
		return _secondaryText;
	}
}
