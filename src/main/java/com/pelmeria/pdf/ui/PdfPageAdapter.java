/*
 * Feeds a ViewPager from a PdfCore: each position gets a new ZoomPanLayout holding a PdfPageView
 * for that page index, and that layout is returned as the page's key.
 */
package com.pelmeria.pdf.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.pdf.PdfCore;

/*  This PagerAdapter feeds pages into the ViewPager to show.
*   Each page is fitted into a zooming and scrolling subview. */

public class PdfPageAdapter extends PagerAdapter {

    private Context _context;
    private PdfCore _pdfCore;
    /**
     * Counted once in the constructor; getCount never asks the core again.
     */
    private int     _pageCount;

    public PdfPageAdapter (Context context, PdfCore core) {
        this._pdfCore = core;
        this._pageCount = _pdfCore.countPages();
        this._context = context;
    }

    @Override
    public int getCount() { return _pageCount; }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the layout itself, so an identity comparison matches it.
        return view == object; }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomPanLayout layout = new ZoomPanLayout(_context);
        PdfPageView pageView = new PdfPageView(_context, _pdfCore);
        pageView.setPageIndex(position);
        layout.addView(pageView);

        container.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the layout detaches its PdfPageView, whose onDetachedFromWindow recycles the
        // page's tile bitmaps.
        container.removeView((View) object);
    }

    public PdfCore getPdfCore() {
        return this._pdfCore;
    }

    public Context getContext() {
        return this._context;
    }
}
