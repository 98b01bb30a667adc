/*
 * Shows one catalog page as a thumbnail tile: a PdfPageView draws the page through the supplied
 * PdfCore, with a page label and a bookmark icon on top. The tile subscribes to the book's
 * bookmark list in its constructor. Each bookmark update, setPage call or setShowBookmarkName call
 * recomputes the label and icon through updateSubviews. A single tile can be reused for different
 * pages by calling setPage with a new index.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageView;

/**
 * Class PaperCatalogPagePreview
 */
public class PaperCatalogPagePreview extends RelativeLayout implements CatalogBookmarkListObserver {
	
	private final PaperCatalogManager _app;
	private Book _book;
  private PdfPageView _pdfPageView;
  private TextView _pageNameView;
  private ImageView _bookmarkView;
  private int _pageIndex;
  private boolean _showBookmarkName;
  private CatalogBookmarkList _catalogBookmarkList;
  
  /**
   * Constructor PaperCatalogPagePreview
   */
  public PaperCatalogPagePreview(Context context, Book book, PdfCore pdfCore, Point previewSize) {
    super(context);
    
    _app = PaperCatalogManager.getInstance();
    
    _book = book; 
    
    // Inflating with this view as the root attaches the layout's children directly to the tile,
    // which is why the text and icon can be found on this view.
    View previewView = LayoutInflater.from(getContext()).inflate(R.layout.paper_catalog_preview_view, this);
    ViewGroup frame = (ViewGroup)previewView.findViewById(R.id.frame);

    _pageNameView = (TextView)findViewById(R.id.text);
    _bookmarkView = (ImageView)findViewById(R.id.bookmarked_icon);

    _pdfPageView = new PdfPageView(context, pdfCore);
    // The page view is added at child index 0 of the frame, so it sits beneath the label and icon,
    // which are also brought to the front.
    frame.addView(_pdfPageView, 0, new FrameLayout.LayoutParams(previewSize.x, previewSize.y));
    // AbsListView layout params fix the tile to the preview size, because the preview adapter
    // hands the tile to a list-type parent.
    setLayoutParams(new AbsListView.LayoutParams(previewSize.x, previewSize.y));
    _pageNameView.bringToFront();
    _bookmarkView.bringToFront();
    
    // bookmarks
    _book.addCatalogBookmarkListObserver(this, true);
  }
   
  
  /**
   * method onCatalogBookmarkListUpdated
   *
   */
  @Override
  public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList) {
    // A null list keeps the last known bookmarks but still refreshes the tile.
    if (bookmarkList != null) {
      _catalogBookmarkList = bookmarkList;
    }
    updateSubviews();
  }
  
  public void setPage(int pageIndex, PointF size) {
    _pageIndex = pageIndex;
    _pdfPageView.setPageIndex(_pageIndex);
    updateSubviews();
  }

  /**
   * When showBookmarkName is true, if a bookmark exists, it's name will always be shown
   */
  public void setShowBookmarkName(boolean showBookmarkName) {
    _showBookmarkName = showBookmarkName;
    updateSubviews();
  }
  
  public void clear() {
  }
  
  private void updateSubviews() {
	  String pageName = null;
	  Bookmark bookmark = null;
    if( _catalogBookmarkList != null){
    	bookmark = _catalogBookmarkList.getBookmark(_pageIndex);
    }
    // With names enabled and a bookmark present, the label is the bookmark name. If that name is
    // empty, it becomes the page_f string formatted with the page number. Otherwise the label is
    // just the page number text for the index.
    if (_showBookmarkName && bookmark != null) {
      pageName = bookmark.getName();
      if (pageName == null || pageName.length() == 0) {
        // Bookmark has no name
        String pageNumber = _book.getPageNumberForIndex(_pageIndex);
        pageName = getContext().getString(R.string.page_f, pageNumber);
      }
    } else {
      pageName = _book.getPageNumberForIndex(_pageIndex);
    }
    _pageNameView.setText(pageName);
    // A null or empty label hides the text view entirely.
    boolean pageNameVisible = (pageName != null && pageName.length() > 0);
    _pageNameView.setVisibility(pageNameVisible ? View.VISIBLE : View.GONE);
    _pageNameView.bringToFront();
    
    // The icon marks any bookmarked page, whether or not its name is shown.
    _bookmarkView.setVisibility(bookmark == null ? View.GONE : View.VISIBLE);
    _bookmarkView.bringToFront();
    
    _pdfPageView.invalidate();
    _pageNameView.invalidate();
    _bookmarkView.invalidate();
    requestLayout();
  }
  

  }
