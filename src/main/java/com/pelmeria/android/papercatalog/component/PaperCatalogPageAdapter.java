/*
 * Supplies the pager pages for the open PDF: one page per item in narrow orientation, or a spread
 * of two facing pages per item in wide orientation. getCount and instantiateItem both branch on
 * the orientation given to setOrientation, which then calls notifyDataSetChanged. Because
 * getItemPosition always returns POSITION_NONE, that notification makes the pager drop and rebuild
 * every existing page, so the pages switch between the single and double layouts.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.pdf.PdfCore;
import com.pelmeria.pdf.ui.PdfPageAdapter;
import com.pelmeria.pdf.ui.ZoomPanLayout;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Returns single views which scroll from page to page.
 *
 *
 */
public class PaperCatalogPageAdapter extends PdfPageAdapter {
    private static boolean LOG_DEBUG = false;
    private int _orientation;
    private Book _book;
    private OnHotspotClickedListener _onHotspotClickedListener;

    public PaperCatalogPageAdapter(Context context, PdfCore pdfCore, Book book,
                                   OnHotspotClickedListener onHotspotClickedListener) {
        super(context, pdfCore);
        _book = book;
        _onHotspotClickedListener = onHotspotClickedListener;
    }

    @Override
    public int getCount() {
        if (DisplayUtil.isOrientationWide(_orientation)) {
          // Spread n shows indexes 2n-1 and 2n. With 10 pages the count is 10/2+1 = 6: spread 0
          // pairs -1 with page 0, and spread 5 pairs 9 with 10, which lies past the last index 9.
          // With 11 pages the count is also 6, and spread 5 covers 9 and 10.
          return (getPdfCore().countPages() / 2) + 1;
        } else {
          return getPdfCore().countPages();
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (LOG_DEBUG) {
          Log.d("IFXShop", "PaperCatalogPageAdapter.instantiateItem, position=" + position);
        }

        Context context = getContext();
        ZoomPanLayout layout = new ZoomPanLayout(context);
        // The tag holds the item position, for example "position3", so the layout for a given item
        // can be found again inside the container.
        layout.setTag("position" + position);

        if (DisplayUtil.isOrientationWide(_orientation)) {
          DoublePageView pageView = new DoublePageView(context, getPdfCore(), _book);
          int doublePageOffset = position * 2;
          pageView.setOnHotspotClickedListener(_onHotspotClickedListener);
          // For position 3 the indexes are 5 and 6, the same pairing
          // PaperCatalogToolbar.updatePageNumbers uses for its left and right numbers.
          pageView.setPageIndexes(doublePageOffset - 1, doublePageOffset);
          layout.addView(pageView);
        } else {
          SinglePageView pageView = new SinglePageView(context, getPdfCore(), _book);
          pageView.setOnHotspotClickedListener(_onHotspotClickedListener);
          pageView.setPageIndex(position);
          layout.addView(pageView);
        }

        // The pager stores the returned layout as its key object for this position.
        container.addView(layout);
        return layout;
    }

    public void setOrientation(int orientation) {
        if (LOG_DEBUG) {
          Log.d("IFXShop", "PaperCatalogPageAdapter.setOrientation(), orientation=" + orientation);
        }

        _orientation = orientation;
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object){
        return POSITION_NONE;
    }

}
