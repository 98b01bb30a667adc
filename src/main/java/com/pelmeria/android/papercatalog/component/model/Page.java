/*
 * Lazily provides one catalog page's data from the book's ZIP. Hotspots are deserialized on the
 * first request and cached, and a missing entry becomes an empty array. The thumbnail object is
 * created once on demand, and `cancel` only stops its load if it already exists.
 */
package com.pelmeria.android.papercatalog.component.model;

import com.pelmeria.android.papercatalog.component.util.ZipUtil;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.PageHotspots;

public class Page {
    private Book _book;
    private Hotspot[] _hotspots;
    private int _pageIndex;
    private Thumbnail _thumbnail;

    public Page(int pageIndex, Book book) {
        _pageIndex = pageIndex;
        _book = book;
    }

    public void cancel() {
        if (_thumbnail != null) {
            _thumbnail.cancel();
        }
    }

    public Hotspot[] getHotspots() {
        if (_hotspots == null) {
            // For example, page index 7 reads the entry "papercatalog/hotspot/7.ifx".
            final String pathToHotspots = String.format("papercatalog/hotspot/%d.ifx", _pageIndex);
            final PageHotspots pageHotspots = ZipUtil.deserializeZipEntry(_book.getZipFile(), pathToHotspots, PageHotspots.class);
            // Caching an empty array instead of null means a page without hotspots does not reread
            // the ZIP on every call.
            _hotspots = pageHotspots != null ? pageHotspots.getHotspots() : new Hotspot[0];
        }
        return _hotspots;
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public String getPageNumber() {
        return _book.getPageNumberForIndex(_pageIndex);
    }

    public Size getPageSize() {
        return _book.getPageSize();
    }

    public Thumbnail getThumbnail() {
        if (_thumbnail == null) {
            _thumbnail = new Thumbnail(_pageIndex, _book);
        }
        return _thumbnail;
    }
}
