/*
 * Drives a tablet screen that shows a table-of-contents list beside a grid of page previews, and a
 * toolbar button switches the grid to bookmarked pages only. The list and grid follow each other
 * both ways. Clicking a list entry scrolls the grid, and scrolling the grid checks the entry that
 * holds the page at the end of the first visible row. Contents mode and bookmarks mode each keep
 * their own list and grid positions, picked by whether the preview adapter shows a filtered list.
 * onCreate must run before onCreateView because the adapters are built from the book and PDF core
 * it loads, and onDestroy removes the observers both register.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.utils.common.DisplayUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TabletPaperCatalogContentsViewController extends ViewControllerBase
  implements OnSearchIndexAvailableListener,
  AbsListView.OnScrollListener,
  ViewTreeObserver.OnGlobalLayoutListener,
  CatalogBookmarkListObserver,
  AdapterView.OnItemClickListener,
  View.OnClickListener,
  ContextMenuHandler {
	/**
	 * Grid positions start at -1, meaning none recorded yet; onScroll skips list syncing while the
	 * current mode's value is -1.
	 */
	private int _currentBookmarksGridPosition = -1;
	private int _currentBookmarksListPosition = -1;
	private int _currentContentsGridPosition = -1;
	private int _currentContentsListPosition = -1;
	private static final int MENU_RENAME = 3;
	private static final int MENU_DELETE = 4;
	private static final int MENU_BOOKMARK = 5;
	private PaperCatalog.Observable _paperCatalog;
	private Book _book;
	private PdfCore _pdfCore;
	private BookmarkHelper _bookmarkHelper;
	private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;
	/**
	 * Set when a list click scrolls the grid, so the next onScroll does not move the checked list
	 * entry away from the one just clicked.
	 */
	private boolean _manualScrolling = false;
	private PaperCatalogContentsAdapter _adapter;
	private ListView _listView;
	private GridView _gridView;
	private TextView _emptyLabel;
	private PaperCatalogPreviewAdapter _previewAdapter;
	/**
	 * Page index of each table-of-contents entry in adapter order, searched with
	 * Arrays.binarySearch, so it has to be ascending.
	 */
	private int[] _chapterStartPositions;
	private CatalogBookmarkList _catalogBookmarkList;
	private List<Integer> _sortedBookmarkedPageIndices;
	private View _bookmarksButton;
	private View _contentsView;
	private ImageView _bookmarkedIcon;
	/**
	 * Starts at 0, so the first layout that reports another orientation value triggers a list
	 * resync.
	 */
	private int _orientation;
	private View _view;

	public void onAppear()
	{
		super.onAppear();
		trackAppView();
		handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));
		Toolbar navigationBar = getNavigationBar();
		if (navigationBar != null) {
			navigationBar.setTitle(_book.getCatalogName());
		}
		// Re-checks the list entry matching the grid's current first row, since the grid may have
		// scrolled while hidden.
		updateListPosition();
	}

	public void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList)
	{
		// A null notification keeps the previous list but still refreshes the filtered grid.
		if (catalogBookmarkList != null) {
			_catalogBookmarkList = catalogBookmarkList;
		}
		updateBookmarks();
	}

	public void onClick(View view)
	{
		// Clicks on any view other than the bookmarks button are ignored.
		if (view != _bookmarksButton) {
		}
		else{
			// Leaving bookmarks mode restores the contents mode's saved list and grid positions.
			if (_previewAdapter.showsFilteredList()) {
				_previewAdapter.setFilter(null);
				updateButtonDrawable(false);
				_emptyLabel.setVisibility(View.GONE);
				// The grid stays hidden until the posted scroll runs, which makes it visible again
				// already at the saved position.
				_gridView.setVisibility(View.INVISIBLE);
				_listView.setItemChecked(_currentContentsListPosition, true);
				scrollGridToPosition(_currentContentsGridPosition);
			}
			else {
				// Entering bookmarks mode filters the grid to bookmarked pages and restores the
				// bookmarks mode's saved positions.
				_previewAdapter.setFilter(getSortedBookmarkedPageIndices());
				updateBookmarks();
				updateButtonDrawable(true);
				_gridView.setVisibility(View.INVISIBLE);
				_listView.setItemChecked(_currentBookmarksListPosition, true);
				scrollGridToPosition(_currentBookmarksGridPosition);
			}
			// Tracked after the switch, so the category reflects the mode now shown.
			trackAppView();
		}
	}

	public boolean onContextMenuItemClicked(MenuItem item)
	{
		int position = ((AdapterViewContextMenuInfo)item.getMenuInfo()).position;
		// The preview adapter's item id is used as the page index.
		int pageIndex = (int) _previewAdapter.getItemId(position);
		boolean handled = true;
		switch (item.getId())
		{
			// Ids not added by onCreateContextMenu report the click as unhandled.
			default:
				handled = false;
				break;
			case MENU_RENAME:
				Bookmark renameBookmark = this._book.getBookmarkForPageIndex(pageIndex);
				_bookmarkHelper.showRenameBookmarkDialog(renameBookmark);
				break;
			case MENU_DELETE:
				Bookmark deleteBookmark = this._book.getBookmarkForPageIndex(pageIndex);
				_book.removeBookmark(deleteBookmark.getPageIndex());
				break;
			case MENU_BOOKMARK:
				String pageNumber = this._book.getPageNumberForIndex(pageIndex);
				String bookmarkName = getContext().getString(R.string.page_f, pageNumber);
				_bookmarkHelper.showAddBookmarkDialog(pageIndex, bookmarkName);
				break;
		}
		return handled;
	}

	public void onCreate()
	{
		super.onCreate();
		PaperCatalogManager paperCatalogManager = PaperCatalogManager.getInstance();
		this._pdfCore = paperCatalogManager.getPdfCore();
		this._book = paperCatalogManager.getBook();
		this._paperCatalog = PaperCatalog.load(paperCatalogManager.getCurrentPaperCatalogId());
		this._paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
		this._paperCatalog.addObserver(this._paperCatalogDeletedHandler, true);
		this._bookmarkHelper = new BookmarkHelper(getContext(), this._book);
	}

	public void onCreateContextMenu(ContextMenu menu) {
		int position = ((AdapterViewContextMenuInfo)menu.getMenuInfo()).position;
		int pageIndex = (int) _previewAdapter.getItemId(position);
		// Without a bookmark, only "add" is offered. With one, rename and delete are offered.
		Bookmark bookmark = _book.getBookmarkForPageIndex(pageIndex);
		if (bookmark == null) {
			menu.add(R.string.bookmark_add, MENU_BOOKMARK);
		}
		else {
			menu.add(R.string.rename, MENU_RENAME);
			menu.add(R.string.delete, MENU_DELETE);
		}
		// A page without a bookmark gets a temporary Bookmark holding only its page index, so the
		// header title still comes from getName.
		if (bookmark == null) {
			bookmark = new Bookmark();
			bookmark.setPageIndex(pageIndex);
		}
		menu.setHeaderTitle(bookmark.getName());
	}

	public View onCreateView(LayoutInflater inflater)
	{
		// Inflated without a parent; the base controller places the returned view.
		_view = inflater.inflate(R.layout.paper_catalog_contents_preview, null);
		_contentsView = _view.findViewById(R.id.contents);
		_listView = ((ListView)_contentsView.findViewById(R.id.list));
		_listView.setAdapter(getAdapter());
		_listView.setOnItemClickListener(this);
		_listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The first table-of-contents entry starts checked, and both modes' list positions start
		// at 0 to match.
		_listView.setItemChecked(0, true);
		_currentBookmarksListPosition = 0;
		_currentContentsListPosition = 0;
		_gridView = ((GridView)_view.findViewById(R.id.gridview));
		_gridView.setAdapter(getPreviewAdapter());
		_gridView.setOnScrollListener(this);
		// Layout callbacks are used to detect orientation changes, which change the number of grid
		// columns.
		_gridView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		_emptyLabel = ((TextView)_view.findViewById(R.id.empty_text));
		_bookmarksButton = _view.findViewById(R.id.bookmark_toolbar);
		_bookmarksButton.setOnClickListener(this);
		TextView buttonText = (TextView)_bookmarksButton.findViewById(R.id.text);
		if (buttonText != null)
			buttonText.setText(R.string.bookmark);
		this._bookmarkedIcon = ((ImageView)this._bookmarksButton.findViewById(R.id.bookmarked_icon));
		updateButtonDrawable(false);
		ContextMenu.register(this._gridView, this);
		this._gridView.setOnItemClickListener(this);
		PaperCatalogManager.getInstance().getBook().addCatalogBookmarkListObserver(this, true);
		return _view;
	}

	public void onDestroy() {
		// Removing a listener from a ViewTreeObserver that is no longer alive throws
		// IllegalStateException, hence the check.
		if (_gridView != null && _gridView.getViewTreeObserver().isAlive()) {
			_gridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		}
		_book.removeCatalogBookmarkListObserver(this);
		_paperCatalog.removeObserver(_paperCatalogDeletedHandler);
		super.onDestroy();
	}

	public void onDisappear()
	{
		handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));
		super.onDisappear();
	}

	public void onGlobalLayout()
	{
		int orientation = DisplayUtil.getDisplayOrientation(getContext());
		if (orientation != _orientation) {
			_orientation = orientation;
			updateListPosition();
		}
	}

	public void onItemClick(AdapterView<?> parent, View itemView, int position, long id)
	{
		// Both views store an Integer tag: a page index for grid cells, and a grid or page
		// position for list rows.
		int target = (Integer)itemView.getTag();
		// Grid cells open the PDF page; any other view is a list row and scrolls the grid instead.
		if ((itemView instanceof PaperCatalogPagePreview)) {
			showPdfPage(target);
		}
		else
		{
			this._manualScrolling = true;
			if (this._previewAdapter.showsFilteredList()) {
				this._currentBookmarksListPosition = position;
				// In bookmarks mode the grid holds only bookmarked pages, so the chapter's page is
				// turned into the index of the first bookmark at or after it.
				target = firstGridPositionAfterPage(target);
			} else {
				_currentContentsListPosition = position;
			}
			scrollGridToPosition(target);
			_listView.setItemChecked(position, true);
		}
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		// Only a change of the first visible cell matters; repeated callbacks at the same position
		// do nothing.
		if (firstVisibleItem != currentGridPosition()) {
			// The manual flag is consumed by exactly one scroll callback.
			if (_manualScrolling)
				_manualScrolling = false;
			else if (currentGridPosition() != -1)
				updateListPosition(view, firstVisibleItem, visibleItemCount);
			// Stored after syncing, because updateListPosition uses the old position to find the
			// row offset.
			updateGridPosition(firstVisibleItem);
		}
	}

	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	public void onSearchIndexAvailable()
	{
		// Only unregisters; the search index itself is not used here.
		_book.getPaperCatalogSearchIndex().removeOnSearchIndexAvailableListener(this);
	}

	protected int currentGridPosition() {
		int gridPosition;
		if (_previewAdapter.showsFilteredList()) {
			gridPosition = _currentBookmarksGridPosition;
		}
		else {
			gridPosition = _currentContentsGridPosition;
		}
		return gridPosition;
	}

	// Returns the index of the first child below the top row, i.e. the number of columns.
	protected int getColumnCount(AbsListView listView, int position, int column)
	{
		// No children yet means no layout, and -1 makes updateListPosition skip.
		View firstChild = listView.getChildAt(0);
		if (firstChild == null)
			return -1;
		int top = firstChild.getTop();
		View previousChild = listView.getChildAt(position - 1);
		// position is the distance between the new and old first cell, used as a guess at the
		// column count; if the child just before it is not on the top row, the scan restarts at 1.
		if ((previousChild == null) || (previousChild.getTop() != top)) {
			position = 1;
		}
		// The first child lower than the top row gives the column count. Example: 4 columns with
		// tops 0,0,0,0,200 give 4.
		for (; position <= column; position++) {
			View child = listView.getChildAt(position);
			if ((child != null) && (child.getTop() > top))
				return position;
		}
		// No lower child among the visible ones is treated as a single column.
		return 1;
	}

	protected int getListIndexForGridPosition(int gridPosition)
	{
		// Exact matches return the entry directly; otherwise the entry starting before the
		// position is chosen.
		int index = Arrays.binarySearch(_chapterStartPositions, gridPosition);
		if (index < 0) {
			// binarySearch returns -(insertion point)-1. Example: starts [0,5,12] with 7 gives -3,
			// so insertion point 2 and entry 1. A position before every start is clamped to 0.
			index = Math.max(0, -1 * (index + 1) - 1);
		}
		return index;
	}

	protected void updateGridPosition(int position) {
		if (_previewAdapter.showsFilteredList()) {
			_currentBookmarksGridPosition = position;
		}
		else {
			_currentContentsGridPosition = position;
		}
	}

	protected void updateListPosition() {
		int firstVisiblePosition = _gridView.getFirstVisiblePosition();
		updateListPosition(_gridView, firstVisiblePosition, 1 + (_gridView.getLastVisiblePosition() - firstVisiblePosition));
	}

	protected void updateListPosition(AbsListView listView, int currentPosition, int column) {
		// Passing the distance from the previous grid position lets getColumnCount start its scan
		// near the expected column count.
		int columnCount = getColumnCount(listView, Math.abs(currentPosition - currentGridPosition()), column);
		if (columnCount > 0) {
			// Takes the last cell of the first visible row. Example: first visible 8 with 4
			// columns gives 11.
			int gridPosition = currentPosition + (columnCount - 1);
			if (_previewAdapter.showsFilteredList()) {
				List<Integer> pageIndices = getSortedBookmarkedPageIndices();
				if ((gridPosition >= 0) && (gridPosition < pageIndices.size())) {
					// In bookmarks mode the grid index is turned into that bookmark's page index;
					// an index out of range is kept as it is.
					gridPosition = pageIndices.get(gridPosition).intValue();
				}
			}
			int listIndex = getListIndexForGridPosition(gridPosition);
			_listView.setItemChecked(listIndex, true);
			if (_previewAdapter.showsFilteredList()) {
				_currentBookmarksListPosition = listIndex;
			}
			else {
				_currentContentsListPosition = listIndex;
			}
		}
	}

	private int firstGridPositionAfterPage(int pageIndex) {
		List<Integer> pageIndices = getSortedBookmarkedPageIndices();
		for (int i = 0;i < pageIndices.size(); i++) {
			if (pageIndices.get(i).intValue() >= pageIndex) {
				return i;
			}
		}
		// With no bookmark at or after the page, the last bookmark is used, or 0 when there are
		// none. Example: bookmarks [2,10,30] with page 8 give 1, and with page 40 give 2.
		return Math.max(pageIndices.size() - 1, 0);
	}

	private ListAdapter getAdapter() {
		if (_adapter == null) {
			_adapter = new PaperCatalogContentsAdapter(getContext(), _book);
		}
		// Chapter starts are computed once from the adapter's entries and reused for every lookup.
		if (_chapterStartPositions == null) {
			_chapterStartPositions = new int[_adapter.getCount()];
			for (int i = 0; i < _adapter.getCount(); i++) {
				TableOfContentEntry entry = _adapter.getItem(i);
				_chapterStartPositions[i] = entry.getPageIndex();
			}
		}
		return _adapter;
	}

	private ListAdapter getPreviewAdapter() {
		if (_previewAdapter == null) {
			_previewAdapter = new PaperCatalogPreviewAdapter(getContext(), getApp(), _book, _pdfCore);
		}
		return _previewAdapter;
	}

	private List<Integer> getSortedBookmarkedPageIndices() {
		// Refreshed from the bookmark list whenever it is available; otherwise the last cached
		// list, or a new empty one, is returned, so callers never get null.
		if ((_catalogBookmarkList != null) && (_catalogBookmarkList.isAvailable())) {
			_sortedBookmarkedPageIndices = _catalogBookmarkList.getSortedPageIndices();
		}
		else if (_sortedBookmarkedPageIndices == null) {
			_sortedBookmarkedPageIndices = new ArrayList<>();
		}
		return _sortedBookmarkedPageIndices;
	}

	private void scrollGridToPosition(final int position) {
		// Posted with a 1 ms delay so the selection applies after pending layout work, such as
		// that following a filter change.
		_gridView.postDelayed(new Runnable() {
			public void run() {
				_gridView.setSelection(position);
				_gridView.setVisibility(View.VISIBLE);
			}
		}, 1L);
	}

	private void showPdfPage(int pageIndex) {
		handleEvent(new NavigateToPaperCatalogPageEvent(pageIndex));
	}

	private void trackAppView() {
		DefaultTrackCategory category;
		if(_previewAdapter.showsFilteredList()) {
			category = DefaultTrackCategory.PaperCatalogBookmarks;
		}else{
			category = DefaultTrackCategory.PaperCatalogContents;
		}
		getApp().getTracker().trackAppView(category, DefaultTrackContext.Catalog);
	}

	private void updateBookmarks() {
		// Acts only in bookmarks mode, and not before onCreateView has created the preview
		// adapter.
		if ((_previewAdapter != null) && (_previewAdapter.showsFilteredList())) {
			List<Integer> sortedBookmarkedPageIndices = getSortedBookmarkedPageIndices();
			this._previewAdapter.setFilter(sortedBookmarkedPageIndices);
			// An empty bookmark list swaps the grid for the empty label.
			if (sortedBookmarkedPageIndices.size() == 0) {
				_emptyLabel.setVisibility(View.VISIBLE);
				_gridView.setVisibility(View.GONE);
			}
			else {
				_emptyLabel.setVisibility(View.GONE);
				_gridView.setVisibility(View.VISIBLE);
			}
		}
	}

	private void updateButtonDrawable(boolean filtered) {
		// The icon shows the on state only while the grid is filtered to bookmarks.
		_bookmarkedIcon.setImageResource(filtered ? R.drawable.bookmark_on_dark : R.drawable.bookmark_off_dark);
	}
}
