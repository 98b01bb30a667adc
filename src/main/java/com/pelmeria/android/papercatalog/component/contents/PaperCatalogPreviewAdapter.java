/*
 * Supplies page thumbnail tiles for every page of the PDF, or only for the page indices passed to
 * setFilter. Rendering goes through a CachingPdfCore wrapped around the given core, so thumbnails
 * are cached under the book's id. filteredIndex maps each position to a page index, which is set
 * on the tile and stored as its tag.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

import java.util.List;

/**
 * Class PaperCatalogPreviewAdapter
 */
public class PaperCatalogPreviewAdapter extends BaseAdapter {
  private App _app;
  private Book _book;
  private PdfCore _pdfCore;
  private PointF _pageSize;
  private Context _context;
  private List<Integer> _filter;
  
  /**
   * Constructor PaperCatalogPreviewAdapter
   */
  public PaperCatalogPreviewAdapter(Context context, App app, Book book, PdfCore pdfCore) {
    super();
    _context = context;
    _app = app;
    _book = book;
    _pdfCore = new CachingPdfCore(pdfCore, app.getCoreService().getResourceManager(), book);
  }
  
  /**
   * method getCount
   *
   */
  @Override
  public int getCount() {
    if (_filter != null) {
      return _filter.size();
    } else {
      return _pdfCore.countPages();
    }
  }

  /**
   * method getItem
   *
   */
  @Override
  public Object getItem(int position) {
    return null;
  }

  /**
   * method getItemId
   *
   */
  @Override
  public long getItemId(int position) {
    return filteredIndex(position);
  }
  

  /**
   * method getView
   *
   */
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (_pageSize == null) {
      // page size is the same across the pdf
      _pageSize = _pdfCore.getPageSize(position);
    }

    PaperCatalogPagePreview page;
    if (convertView != null) {
      page = (PaperCatalogPagePreview)convertView;
      page.clear();
    } else {
      int width = _context.getResources().getDimensionPixelSize(R.dimen.paperCatalogPreviewColumnWidth);
      // Tile height keeps the page's aspect ratio: a 300 px column and a 600x800 page give
      // round(300*800/600) = 400 px.
      int height = Math.round(width * _pageSize.y / _pageSize.x);
      page = new PaperCatalogPagePreview(_context, _book, _pdfCore, new Point(width, height));
    }
    page.setPage(filteredIndex(position), _pageSize);
    // Bookmark names are shown only in the filtered list; the full list labels tiles by page
    // number.
    page.setShowBookmarkName(_filter != null);
    page.setTag(Integer.valueOf(filteredIndex(position)));
    return page;
  }
  
  /**
   * method getNextFilteredPosition
   *
   */
  public int getNextFilteredPosition(int current) {
    if (_filter == null) {
      return current;
    }
    // Returns the first filter position whose page index is at or after current. For example,
    // filter [2, 5, 9] with current 6 gives position 2. Past the end it returns the last position,
    // and an empty filter gives -1.
    for (int i = 0; i < _filter.size(); i++) {
      if (_filter.get(i) >= current) {
        return i;
      }
    }
    return _filter.size() - 1;
  }
  
  /**
   * method setFilter
   *
   */
  public void setFilter(List<Integer> filteredPageIndices) {
    _filter = filteredPageIndices;
    // Passing null returns to the full page list; the notification makes the view ask again for
    // count and tiles.
    notifyDataSetChanged();
  }
  
  public boolean showsFilteredList() {
    return _filter != null;
  }
  
  private int filteredIndex(int position) {
    return (_filter != null) ? _filter.get(position) : position;
  }
}
