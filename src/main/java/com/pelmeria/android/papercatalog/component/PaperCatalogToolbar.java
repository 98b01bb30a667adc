/*
 * Catalog toolbar that shows page numbers and bookmark state through a left and a right
 * PaperCatalogToolbarPart. init inflates the layout, finds the parts and sets their visibility for
 * the current orientation. setup must then provide the page count and the Book before
 * updatePageNumbers runs, because that method reads _book. In wide orientation the two parts show
 * the left and right page of a spread; otherwise only the right part shows the single page.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Toolbar for navigating in catalog. Has page numbers for left and right
 * page and a search button. Must be initialized with updatePageNumbers
 *
 *
 */

public class PaperCatalogToolbar extends LinearLayout {
    private PaperCatalogToolbarPart _leftPart;
    private PaperCatalogToolbarPart _rightPart;
    private int _pageCount;
    private int _displayedIndex;
    private Book _book;
    private View _searchButton;
    private int _orientation;

    public PaperCatalogToolbar(Context context) {
        super(context);
        init();
    }

    public PaperCatalogToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PaperCatalogToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        int newOrientation = DisplayUtil.getDisplayOrientation(getContext());

        // Flipping to the reverse of the same orientation, such as landscape to reverse landscape,
        // keeps the layout; only a real switch between wide and narrow rebuilds it.
        if(!DisplayUtil.orientationsEqualIgnoreReverse(_orientation, newOrientation)) {
            _orientation = newOrientation;
            setupViews();
        }

        // Runs after every configuration change. The stored index is reapplied unchanged, so after
        // a switch it is read under the new orientation's numbering.
        updatePageNumbers(_displayedIndex); //Update bookmarks.

        super.onConfigurationChanged(newConfig);
    }

    public void setOnJumpClickListener(View.OnClickListener listener) {
        _leftPart.setOnJumpClickListener(listener);
        _rightPart.setOnJumpClickListener(listener);
    }

    /**
     * The centre search button is optional in the layout, hence the null check; both parts get the
     * same listener.
     */
    public void setOnSearchButtonClickListener(View.OnClickListener l) {
        _leftPart.setOnSearchButtonClickListener(l);
        _rightPart.setOnSearchButtonClickListener(l);

        if (_searchButton != null) {
            _searchButton.setOnClickListener(l);
        }
    }

    public void setup(int pageCount, Book book) {
        _pageCount = pageCount;
        _book = book;
        _leftPart.setup(book);
        _rightPart.setup(book);
    }

    public void updatePageNumbers(int index) {
        if (DisplayUtil.isOrientationWide(_orientation)) {
            // Spread n covers indexes 2n-1 and 2n. For index 3 the offset is 5, so the left page
            // is 5 and the right page is 6.
            int doublePageOffset = (index * 2) - 1;
            String leftPageNumber = null;
            String rightPageNumber = null;

            // Spread 0 has only a right page, index 0, and spread _pageCount has only a left page.
            // The side with a null number hides its jump button and bookmark.
            if (index == 0) {
                rightPageNumber = _book.getPageNumberForIndex(0);
            } else if (index == _pageCount) {
                leftPageNumber = _book.getPageNumberForIndex(doublePageOffset);
            } else {
                leftPageNumber = _book.getPageNumberForIndex(doublePageOffset);
                rightPageNumber = _book.getPageNumberForIndex(doublePageOffset+1);
            }

            // Both parts always get an index, even on the sides that have no number; on spread 0
            // the left part gets -1.
            _leftPart.pageIndexChanged(doublePageOffset, leftPageNumber);
            _rightPart.pageIndexChanged(doublePageOffset + 1, rightPageNumber);
        } else {
            String pageNumber = _book.getPageNumberForIndex(index);
            // In single-page mode only the right part is updated, because setupViews hides the
            // left part.
            _rightPart.pageIndexChanged(index, pageNumber);
        }

        // Remembered so onConfigurationChanged can reapply it.
        _displayedIndex = index;
    }

    private void init() {
        _orientation = DisplayUtil.getDisplayOrientation(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.paper_catalog_toolbar, this);

        _searchButton = findViewById(R.id.search_button_center);
        _leftPart = (PaperCatalogToolbarPart) findViewById(R.id.left);
        _rightPart = (PaperCatalogToolbarPart) findViewById(R.id.right);

        setupViews();
    }

    private void setupViews() {
        // In wide mode the right part's visibility is left as it was; only the left part and the
        // centre search button are shown.
        if (DisplayUtil.isOrientationWide(_orientation)) {
            _leftPart.setVisibility(View.VISIBLE);
            if (_searchButton != null) {
                _searchButton.setVisibility(View.VISIBLE);
            }
        } else {
            _rightPart.setVisibility(View.VISIBLE);
            _leftPart.setVisibility(View.GONE);
            if ( _searchButton != null) {
                _searchButton.setVisibility(View.GONE);
            }
        }
    }
}
