/*
 * List adapter that shows a book's bookmarks as rows, ordered by page index. The constructor
 * registers it as the book's bookmark-list observer. Each list update replaces the cached
 * page-index list and calls notifyDataSetChanged. Rows then turn a position into a page index and
 * ask the book for that bookmark. A row without a name falls back to a formatted page label, and
 * each row view carries its page index as its tag.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class BookmarkAdapter extends BaseAdapter implements ListAdapter, CatalogBookmarkListObserver {
    private Context _context;
    private Book _book;

    /**
     * Sorted page indices from the last list update; null until the first update arrives, and
     * getCount reports zero meanwhile.
     */
    private List<Integer> _bookmarkPageIndices;

    public BookmarkAdapter(Context context, Book book) {
        _context = context;
        _book = book;
        _book.addCatalogBookmarkListObserver(this, true);
    }

    @Override
    public int getCount() {
        return _bookmarkPageIndices != null ? _bookmarkPageIndices.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Bookmark getItem(int position) {
        // The position picks a page index, which the book resolves; for example, sorted indices
        // [2, 7] turn position 1 into page index 7.
        return _book.getBookmarkForPageIndex(_bookmarkPageIndices.get(position));
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Bookmark bookmark = getItem(position);
        int pageIndex = bookmark.getPageIndex();
        String name = bookmark.getName();

        // A missing or empty name shows the page_f string filled with the book's page number for
        // that index.
        if (name == null || name.length() == 0) {
            String pageNumber = _book.getPageNumberForIndex(pageIndex);
            name = _context.getString(R.string.page_f, pageNumber);
        }

        TextView textView;

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(_context);

            view = layoutInflater.inflate(R.layout.list_item_paper_catalog_content, null);
            textView = (TextView) view.findViewById(R.id.text);

            // The caret is added only when the row is first inflated; a recycled row already holds
            // it, so only its text is rebound.
            ViewGroup widgetFrame = (ViewGroup) view.findViewById(R.id.widget_frame);

            if (widgetFrame != null) {
                layoutInflater = LayoutInflater.from(_context);
                View caret = layoutInflater.inflate(R.layout.caret, null);
                widgetFrame.addView(caret);
            }
        }
        else {
            textView = (TextView) view.findViewById(R.id.text);
        }

        textView.setText(name);
        view.setTag(pageIndex);

        return view;
    }

    // ---------------------------------------------------------------------------------------------
    // CatalogBookmarkListObserver
    // ---------------------------------------------------------------------------------------------

    @Override
    public void onCatalogBookmarkListUpdated(CatalogBookmarkList bookmarkList) {
        _bookmarkPageIndices = bookmarkList.getSortedPageIndices();
        notifyDataSetChanged();
    }
}
