/*
 * Event carrying one mutable page index to navigate to; the index is stored without any range
 * check, so callers own its bounds.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;

public class NavigateToPaperCatalogPageEvent implements Event {

    private int _pageIndex;

    public NavigateToPaperCatalogPageEvent(int pageIndex) {
        _pageIndex = pageIndex;
    }

    @Override
    public String toString() {
        return "NavigateToPaperCatalogPageEvent [_pageIndex=" + _pageIndex + "]";
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        _pageIndex = pageIndex;
    }
}
