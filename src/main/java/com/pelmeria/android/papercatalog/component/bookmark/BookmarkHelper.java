/*
 * Opens the bookmark name dialog in one of two ways: for a new bookmark built from a page index
 * and a suggested name, or for an existing bookmark to rename. Both paths create a fresh
 * BookmarkDialog bound to the helper's book, and that dialog saves the bookmark when the user
 * confirms.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

import android.app.Dialog;
import android.content.Context;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.ifxshop.R;

public class BookmarkHelper {
    private Context _context;
    private Book _book;

    public BookmarkHelper(Context context, Book book) {
        _context = context;
        _book = book;
    }

    public void showAddBookmarkDialog(int pageIndex, String pageName) {
        // The new bookmark is not saved here; it reaches the book only when the dialog confirms.
        Bookmark bookmark = new Bookmark();
        bookmark.setPageIndex(pageIndex);
        bookmark.setName(pageName);

        String title = _context.getString(R.string.bookmark_add);
        showBookmarkDialog(bookmark, title);
    }

    public void showRenameBookmarkDialog(Bookmark bookmark) {
        String title = _context.getString(R.string.rename);
        showBookmarkDialog(bookmark, title);
    }

    private void showBookmarkDialog(Bookmark bookmark, String title) {
        Dialog dialog = new BookmarkDialog(_context, _book, bookmark, title);
        dialog.show();
    }
}
