/*
 * Shows a paged PDF catalog that keeps the reader on the same content when the device turns
 * between tall (one page per item) and wide (two pages per item) layouts. Its own page-change
 * listener records each user selection into an OrientationAwarePageIndex, tagged with the
 * orientation it was made in. On a configuration change the adapter switches layout and the stored
 * index is converted into an item of the new layout. Taps near the left or right edge turn pages,
 * and other taps go on as ordinary clicks.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.pelmeria.pdf.ui.PdfBookView;
import com.pelmeria.utils.common.DisplayUtil;

public class PaperCatalogView extends PdfBookView {

    private static final boolean LOG_DEBUG = false;

    /**
     * Field initializers run after the superclass constructor, so getContext() already works here;
     * this holds the orientation the adapter was last set up for.
     */
    private int _orientation = DisplayUtil.getDisplayOrientation(getContext());
    private OrientationAwarePageIndex _pageIndex;
    /**
     * True only while onConfigurationChanged repositions the pager, so that the selections it
     * triggers are not recorded as user navigation.
     */
    private boolean _rotating;

    public PaperCatalogView(Context context) {
        super(context);
        _pageIndex = new OrientationAwarePageIndex(context);
        // Seeds the index with page 0 in the starting orientation, so the first rotation has a
        // position to convert.
        _pageIndex.setPageIndex(0, _orientation);
        addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Ignore page selection notification caused by layout change during rotation.
                if (!_rotating) {
                    int orientation = DisplayUtil.getDisplayOrientation(getContext());
                    _pageIndex.setPageIndex(page, orientation);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int newOrientation = DisplayUtil.getDisplayOrientation(getContext());
        // The swap happens only when the helper reports a change between the stored and the new
        // orientation; otherwise adapter and position stay as they are.
        if (!DisplayUtil.orientationsEqualIgnoreReverse(_orientation, newOrientation)) {
            _orientation = newOrientation;
            _rotating = true;
            ((PaperCatalogPageAdapter) getAdapter()).setOrientation(_orientation);
            setCurrentItem(_pageIndex.getPageIndex(_orientation), false);
            _rotating = false;
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Every other adapter type, and null, is rejected because rotation handling casts
        // getAdapter() to PaperCatalogPageAdapter.
        if (!(adapter instanceof PaperCatalogPageAdapter)) {
            throw new IllegalArgumentException("Unsupported adapter: " + adapter);
        }
        super.setAdapter(adapter);
        ((PaperCatalogPageAdapter) adapter).setOrientation(_orientation);
    }

    @Override
    protected void performClick(MotionEvent event) {
        int x = (int) event.getX();
        int pageWidth;

        try {
            // Any failure here, such as no view with the expected tag or a page without children,
            // falls back to treating the whole view width as the page.
            ViewGroup view = (ViewGroup) getCurrentView();
            pageWidth = view.getChildAt(0).getWidth();
        } catch(Exception err) {
            Log.w("IFXShop", err.getMessage(), err);
            pageWidth = getWidth();
        }

        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);

        // Edge band width in pixels: at most one inch (horizontal dpi) or a fifth of the screen
        // width, but never under 100; 320 dpi on a 1080-pixel screen gives min(320, 216) = 216.
        int fineScrollThreshold = Math.max(Math.min((int) dm.xdpi, dm.widthPixels / 5), 100);

        // Half the empty space beside the page: a 1080-wide view with an 800-wide page gives 140,
        // so with a 216 threshold a tap within 356 pixels of an edge turns the page.
        int pageMargin = (getWidth() - pageWidth) / 2;
        int padding = pageMargin + fineScrollThreshold;
        int pageNo = getCurrentItem();

        if ((x < getLeft() + padding) && (pageNo > 0)) {
            setCurrentItem(--pageNo);
        } else if ((x > getRight() - padding) && (pageNo < getAdapter().getCount() - 1)) {
            setCurrentItem(++pageNo);
        } else {
            // Middle taps, and edge taps past the first or last item, reach the regular click
            // listener.
            performClick();
        }
    }

    public void setPageIndex(int pageIndex) {
        int currentOrientation = DisplayUtil.getDisplayOrientation(getContext());
        // Stores the given index as a single-page index, then converts it to the item for the
        // layout in use.
        _pageIndex.setPageIndex(pageIndex, 1);
        setCurrentItem(_pageIndex.getPageIndex(currentOrientation), false);
    }

    private View getCurrentView() {
        // Relies on the adapter tagging each page view with "position" plus its item number.
        return findViewWithTag("position" + getCurrentItem());
    }

    /**
     * Stores the page index last set in portrait (single-page) or landscape (double-page) mode
     * and converts it to the page index for the currently displayed mode. Setting a portrait index
     * discards the landscape index; setting a landscape index discards a stored portrait index
     * that does not belong to the same double page.
     */
    private static class OrientationAwarePageIndex {
        private static final int UNKNOWN_INDEX = -1;
        private Context _context;
        private int _singlePageIndex = UNKNOWN_INDEX;
        private int _doublePageIndex = UNKNOWN_INDEX;

        public OrientationAwarePageIndex(Context context) {
            _context = context;
        }

        /**
         * Whether the single or the double value is returned is decided by the context's current
         * display.
         */
        public int getPageIndex(int orientation) {
            if (DisplayUtil.isOrientationTall(_context)) {
                return getSinglePageIndex();
            } else {
                return getDoublePageIndex();
            }
        }

        public void setPageIndex(int pageIndex, int orientation) {
            if (DisplayUtil.isOrientationTall(orientation)) {
                _singlePageIndex = pageIndex;
                _doublePageIndex = UNKNOWN_INDEX;
            } else {
                _doublePageIndex = pageIndex;
                if (_singlePageIndex != UNKNOWN_INDEX) {
                    int singlePageIndexCandidate = doubleToSingleIndex(pageIndex);
                    // The stored single page survives only if it is one of the two pages on the
                    // new double item; double 2 gives candidate 3, so single 3 or 4 is kept and
                    // any other is discarded.
                    if (_singlePageIndex != singlePageIndexCandidate &&
                            _singlePageIndex != singlePageIndexCandidate + 1) {
                        _singlePageIndex = UNKNOWN_INDEX;
                    }
                }
            }
        }

        private int getDoublePageIndex() {
            int doubleIndex = UNKNOWN_INDEX;
            if (_doublePageIndex != UNKNOWN_INDEX) {
                doubleIndex = _doublePageIndex;
            } else if (_singlePageIndex != UNKNOWN_INDEX) {
                doubleIndex = singleToDoubleIndex(_singlePageIndex);
            }
            return doubleIndex;
        }

        private int getSinglePageIndex() {
            int singleIndex = UNKNOWN_INDEX;
            if (_singlePageIndex != UNKNOWN_INDEX) {
                singleIndex = _singlePageIndex;
            } else if (_doublePageIndex != UNKNOWN_INDEX) {
                singleIndex = doubleToSingleIndex(_doublePageIndex);
            }
            return singleIndex;
        }

        private int singleToDoubleIndex(int pageIndex) {
            // Item 0 of the double layout holds single page 0 alone and item k holds pages 2k-1
            // and 2k, so pages 3 and 4 both map to 2.
            return (pageIndex + 1) / 2;
        }

        private int doubleToSingleIndex(int pageIndex) {
            // Gives the first single page of a double item: 2 gives 3, and 0 is clamped from -1 to
            // 0.
            return Math.max(pageIndex * 2 - 1, 0);
        }
    }
}
