/*
 * Feeds a book's table-of-contents entries to a list view, one row per entry. Each row shows the
 * entry name and is tagged with the entry's page index, so a click handler can navigate without
 * looking the entry up again.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;
import com.pelmeria.ifxshop.R;

/**
 * Class PaperCatalogContentsAdapter
 */
public class PaperCatalogContentsAdapter extends BaseAdapter implements ListAdapter {
  private Book _book;
  private TableOfContentEntry[] _tocEntries;
  private Context _context;
  
  /**
   * Constructor PaperCatalogContentsAdapter
   */
  public PaperCatalogContentsAdapter(Context context, Book book) {
    super();
    _context = context;
    _book = book;
    // The entries array is read once here; count, item lookup and row building all index into this
    // same array.
    _tocEntries = book.getTableOfContent().getEntries();
  }

  @Override
  public int getCount() {
    return _tocEntries.length;
  }

  @Override
  public TableOfContentEntry getItem(int position) {
    return _tocEntries[position];
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    TableOfContentEntry tocEntry = getItem(position);
    String caption = tocEntry.getEntryName();
    int pageIndex = tocEntry.getPageIndex();
    
    if (convertView == null) {
      // A new row is inflated only when no recycled view is passed in; recycled rows just get new
      // text and a new tag.
      convertView = LayoutInflater.from(_context).inflate(R.layout.list_item_paper_catalog_content, null);
    } 
    ((TextView)convertView.findViewById(R.id.text)).setText(caption);
    
    // The view controller's onItemClick reads this tag back and casts it to Integer when the row
    // is tapped, so it must stay an Integer page index.
    convertView.setTag(Integer.valueOf(pageIndex));
    return convertView;
  }
}
