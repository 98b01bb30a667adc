/*
 * Renders one PDF page on a white background and lays a HotSpotView over it, built from the
 * hotspots and page size the Book holds for that page index, with taps sent to the stored hotspot
 * listener.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.graphics.Color;

import com.pelmeria.android.papercatalog.component.hotspot.HotSpotView;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageView;

public class SinglePageView extends PdfPageView {

    private Book _book;
    private OnHotspotClickedListener _onHotspotClickedListener;

    public SinglePageView(Context context, PdfCore pdfCore, Book book) {
        super(context, pdfCore);
        _book = book;
        setBackgroundColor(Color.WHITE);
    }

    @Override
    public void setPageIndex(int pageIndex) {
        super.setPageIndex(pageIndex);
        // Negative indexes skip the Book lookup and add no overlay.
        if (pageIndex >= 0) {
            Page page = _book.getPage(pageIndex);
            HotSpotView hotSpotView = new HotSpotView(getContext(), page.getHotspots(), page.getPageSize());
            // The listener is copied into each new overlay, so it must be set before setPageIndex
            // to reach that overlay.
            hotSpotView.setOnHotspotClickedListener(_onHotspotClickedListener);
            setOverlay(hotSpotView);
        }
    }

    public void setOnHotspotClickedListener(OnHotspotClickedListener listener) {
        _onHotspotClickedListener = listener;
    }
}
