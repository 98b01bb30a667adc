/*
 * Supplies the search result rows to a list. It holds the current array of page indices and turns
 * each position into a row by fetching the Book page and binding it to a Cell from the factory.
 * setPageIndices swaps the array and tells the list to refresh. Until it is first called, the list
 * is empty.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Book;

/**
 * An adapter showing the pages found by a search.
 */
public class PaperCatalogSearchResultsAdapter extends BaseAdapter {

	/**
	 * Null until the first result arrives; getCount and getItem treat null as an empty list.
	 */
	private int[] _pageIndices;

	private Context _context;
	private PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory _cellFactory;
	private Book _book;

	/**
	 * Creates {@link PaperCatalogSearchResultsAdapter} from the specified
	 * context.
	 * 
	 * @param context
	 *            the context
	 */
	public PaperCatalogSearchResultsAdapter(Context context, Book book) {
		_context = context;
		_cellFactory = new PaperCatalogSearchResultCell.PaperCatalogSearchResultCellFactory(_context);
		_book = book;

	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		if (_pageIndices != null) {
			return _pageIndices.length;
		} else {
			return 0;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Integer getItem(int position) {
		// Returns null when there are no results or the position is out of range.
		if (_pageIndices == null || position < 0 || position >= _pageIndices.length) {
			return null;
		} else {
			return _pageIndices[position];
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// The row id is the list position, not the page index.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Integer pageNum = getItem(position);
		Cell cell;
		// A view that has no Cell in its tag cannot be reused, so a new cell and view are built
		// and linked through the tag.
		if (convertView == null || convertView.getTag() == null) {
			cell = _cellFactory.createCell();
			convertView = cell.getView();
			convertView.setTag(cell);
		} else {
			cell = (Cell) convertView.getTag();
		}
		// Reused cells get the new page here; setCellModel does nothing if it is the page the cell
		// already shows.
		cell.setCellModel(_book.getPage(pageNum));

		return convertView;
	}

	public void setPageIndices(int[] pageIndices) {
		_pageIndices = pageIndices;
		// This makes the list call getCount and getView again, showing the new results.
		notifyDataSetChanged();
	}

}
