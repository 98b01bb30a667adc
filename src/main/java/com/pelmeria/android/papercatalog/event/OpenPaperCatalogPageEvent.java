/*
 * Event holding an already loaded paper catalog, its info and the page index to show, each kept
 * exactly as given with no loading or validation. Unlike OpenPaperCatalogEvent it is not
 * serializable, so it keeps the model objects directly.
 */
package com.pelmeria.android.papercatalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo;

public class OpenPaperCatalogPageEvent implements Event {

    private int _pageIndex;
    /**
     * These may be null; the getters return them as stored.
     */
    private PaperCatalog _paperCatalog;
    private PaperCatalogInfo _paperCatalogInfo;

    public OpenPaperCatalogPageEvent(PaperCatalogInfo paperCatalogInfo, PaperCatalog paperCatalog, int pageIndex) {
        _paperCatalogInfo = paperCatalogInfo;
        _paperCatalog = paperCatalog;
        _pageIndex = pageIndex;
    }

    /**
     * The text embeds the toString of both model objects, so its content depends on those classes.
     */
    @Override
    public String toString() {
        return ("OpenPaperCatalogPageEvent [_paperCatalogInfo=" + _paperCatalogInfo + ", _paperCatalog="
                + _paperCatalog + ", _pageIndex=" + _pageIndex + "]");
    }

    public int getPageIndex() {
        return _pageIndex;
    }

    public PaperCatalog getPaperCatalog() {
        return _paperCatalog;
    }

    public PaperCatalogInfo getPaperCatalogInfo() {
        return _paperCatalogInfo;
    }

    public void setPageIndex(int pageIndex) {
        _pageIndex = pageIndex;
    }

    public void setPaperCatalog(PaperCatalog paperCatalog) {
        _paperCatalog = paperCatalog;
    }

    public void setPaperCatalogInfo(PaperCatalogInfo paperCatalogInfo) {
        _paperCatalogInfo = paperCatalogInfo;
    }
}
