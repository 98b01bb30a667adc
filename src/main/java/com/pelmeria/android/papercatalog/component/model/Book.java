/*
 * Opens a catalog ZIP file and holds everything read from it. The constructor deserializes the
 * structure entry first, then derives the page size, page-number index and search index from it.
 * `Page` objects are created lazily and cached per index. Bookmark queries and changes go to a
 * persisted bookmark list loaded by catalog id, and each call tolerates that list's model being
 * null.
 */
package com.pelmeria.android.papercatalog.component.model;

import android.util.Log;
import android.util.SparseArray;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchIndex;
import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.DisplayInfo;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContent;

import java.util.zip.ZipFile;

/**
 * Represents a PaperCatalog ZIP file.
 */
public class Book {
    private static final boolean LOG_DEBUG = false;

    private Ident32 _id;
    private String _name;
    private ZipFile _zipFile;
    private PaperCatalogStructure _structure;
    private Size _pageSize;
    private PageNumberIndex _pageNumberIndex;
    private PaperCatalogSearchIndex _paperCatalogSearchIndex;
    /**
     * Cache of created pages keyed by page index, so a page's lazily loaded hotspots and thumbnail
     * are reused across `getPage` calls.
     */
    private SparseArray<Page> _pages;

    private CatalogBookmarkList.Observable _bookmarkListObservable;

    public Book(String catalogName, Ident32 id, String pathToFile) {
        _id = id;
        _name = catalogName;

        // The order matters: the structure must be read before page size, page-number index and
        // page cache can be built.
        try {
            _zipFile = new ZipFile(pathToFile);
            _structure = ZipUtil.deserializeZipEntry(_zipFile, "papercatalog/PaperCatalogStructure.ifx", PaperCatalogStructure.class);
            DisplayInfo displayInfo = _structure.getDisplayInfo();
            _pageSize = new Size(displayInfo.getWidth(), displayInfo.getHeight());
            _pageNumberIndex = new PageNumberIndex(_structure);
            _paperCatalogSearchIndex = new PaperCatalogSearchIndex(_zipFile);
            // Initial capacity is sized to the page count; entries are added only as pages are
            // requested.
            _pages = new SparseArray<Page>(_structure.getPageCount());
        } catch (Exception ex) {
            Log.e("PDF", "Error reading book " + ex.getMessage(), ex);
        }

        // Outside the try block, so bookmarks are available even when reading the ZIP failed.
        _bookmarkListObservable = CatalogBookmarkList.loadOrCreate(_id);
    }

    public void addCatalogBookmarkListObserver(CatalogBookmarkListObserver observer, boolean notify) {
        _bookmarkListObservable.addObserver(observer, notify);
    }

    public Bookmark getBookmarkForPageIndex(int pageIndex) {
        // The model may be null, in which case no bookmark is reported.
        final CatalogBookmarkList bookmarks = _bookmarkListObservable.getModel();
        return bookmarks != null ? bookmarks.getBookmark(pageIndex) : null;
    }

    public String getCatalogName() {
        return _name;
    }

    public Ident32 getId() {
        return _id;
    }

    /**
     * Returns the page index for the given page number or null if there is no such page with that number.
     */
    public Integer getIndexForPageNumber(String pageNumber) {
        return _pageNumberIndex.getIndexForPageNumber(pageNumber);
    }

    public Page getPage(int pageIndex) {
        // A miss creates and stores the page, so every later call for the same index returns the
        // same instance.
        Page page = _pages.get(pageIndex);
        if (page == null) {
            page = new Page(pageIndex, this);
            _pages.put(pageIndex, page);
        }
        return page;
    }

    public int getPageCount() {
        // Reads from the structure each time rather than from the page cache, which holds only
        // requested pages.
        return _structure.getPageCount();
    }

    public String getPageNumberForIndex(int index) {
        return _pageNumberIndex.getPageNumberForIndex(index);
    }

    public Size getPageSize() {
        return _pageSize;
    }

    public PaperCatalogSearchIndex getPaperCatalogSearchIndex() {
        return _paperCatalogSearchIndex;
    }

    public TableOfContent getTableOfContent() {
        return _structure.getTableOfContent();
    }

    public ZipFile getZipFile() {
        return _zipFile;
    }

    public boolean isPageBookmarked(int pageIndex) {
        final CatalogBookmarkList bookmarks = _bookmarkListObservable.getModel();
        return bookmarks != null && bookmarks.getBookmark(pageIndex) != null;
    }

    public void removeBookmark(int pageIndex) {
        final CatalogBookmarkList bookmarks = _bookmarkListObservable.getModel();
        if (bookmarks != null) {
            bookmarks.removeBookmark(pageIndex);
        }
    }

    public void removeCatalogBookmarkListObserver(CatalogBookmarkListObserver observer) {
        _bookmarkListObservable.removeObserver(observer);
    }

    public void saveBookmark(Bookmark bookmark) {
        final CatalogBookmarkList bookmarks = _bookmarkListObservable.getModel();
        if (bookmarks != null) {
            bookmarks.saveBookmark(bookmark);
        }
    }
}
