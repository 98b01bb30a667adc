/*
 * Represents free-text search as an attribute with the fixed id 1024, a title taken from the
 * search string resource and the search text as its selection. Setting the text posts a
 * notification to observers.
 */
package com.pelmeria.android.component.search.attribute.model;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;

public class TextAttribute extends Attribute
{
	private final int MIN_SEARCH_LENGTH = 1;

	String _searchText;

	public TextAttribute()
	{
		super(1024, "");
	}

	@Override
	public String getSelectionDescription()
	{
		return _searchText;
	}

	@Override
	public String getTitle()
	{
		return App.getInstance().getApplicationContext().getString(R.string.search);
	}

	@Override
	public boolean hasSelectedValues()
	{
		// Null or empty text counts as no selection, given the minimum length of 1.
		return _searchText != null && _searchText.length() >= MIN_SEARCH_LENGTH;
	}

	@Override
	public void resetSelection()
	{
		setSearchText(null);
	}

	/**
	 * The title always comes from the resource, so any assigned title is ignored.
	 */
	@Override
	public void setTitle(String title)
	{
		// do nothing
	}

	@Override
	public String toString()
	{
		return super.toString() + " _searchText: " + _searchText;
	}

	public String getSearchText()
	{
		return _searchText;
	}

	public void setSearchText(String searchText)
	{
		_searchText = searchText;
		postNotifyObservers();
	}

}
