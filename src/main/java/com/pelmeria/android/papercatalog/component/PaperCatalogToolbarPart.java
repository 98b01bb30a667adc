/*
 * One side of the catalog toolbar, made of a jump button labelled with the page number, a bookmark
 * toggle and, on the right side, a search button. The side comes from the "side" styleable
 * attribute and controls how init places the bookmark and search button, so the constructors read
 * it before calling init. setup attaches the Book, registers this part as a bookmark-list observer
 * and wires the bookmark click. pageIndexChanged keeps _index current, and both the observer
 * callback and the click handler act on that stored index.
 */
package com.pelmeria.android.papercatalog.component;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkDialog;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkListObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

/**
 * Part of PaperCatalogToolbar.
 *
 *
 */
public class PaperCatalogToolbarPart extends RelativeLayout implements CatalogBookmarkListObserver {
    public final static int SIDE_LEFT = 0;
    public final static int SIDE_RIGHT = 1;
    private ImageView _bookmark;
    private View _searchButton;
    private Book _book;
    private Button _jumpButton;
    /**
     * Starts at -2 so the first pageIndexChanged always refreshes: the indexes passed in are -1 or
     * higher, for example -1 for the left part on spread 0.
     */
    private int _index = -2;
    /**
     * Only the plain Context constructor keeps SIDE_RIGHT; the attribute constructors fall back to
     * SIDE_LEFT when "side" is absent.
     */
    private int _side = SIDE_RIGHT;
    private BookmarkDialog _bookmarkDialog;

    public PaperCatalogToolbarPart(Context context) {
        super(context);
        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray t = context.obtainStyledAttributes(attrs,
                                                R.styleable.PaperCatalogToolbarPart);

        // The side must be known before init, because init uses it to place the bookmark and
        // search button.
        _side = t.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);

        t.recycle();

        init();
    }

    public PaperCatalogToolbarPart(Context context, AttributeSet attrs,
                                int defStyle) {
        super(context, attrs, defStyle);

        TypedArray t = context.obtainStyledAttributes(attrs,
                                                R.styleable.PaperCatalogToolbarPart, defStyle, 0);

        _side = t.getInt(R.styleable.PaperCatalogToolbarPart_side, SIDE_LEFT);

        t.recycle();

        init();
    }

    @Override
    public void onCatalogBookmarkListUpdated(CatalogBookmarkList catalogBookmarkList) {
        // Shows the "on" icon when the updated list holds a bookmark for the current index, and
        // the "off" icon otherwise.
        Drawable bookmark = getBookmarkDrawable(!(catalogBookmarkList.getBookmark(_index) == null));
        _bookmark.setImageDrawable(bookmark);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the right side has a positioned search button. It is hidden in wide orientation or
        // on tablets and shown otherwise, the same rule init applies.
        if(_side == SIDE_RIGHT) {
            boolean isTablet = App.getInstance().isTablet();

            if(DisplayUtil.isOrientationWide(getContext()) || isTablet){
                _searchButton.setVisibility(View.GONE);
            } else {
                _searchButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void pageIndexChanged(int index, String pageNumber) {
        // A repeated call with the same index does nothing, so a different page number for an
        // unchanged index is not shown.
        if (_index != index) {
            _index = index;

            if (_bookmark != null) {
                // Reads _book, so setup must have been called before the first index change.
                boolean bookmarked = _book.isPageBookmarked(_index);
                Drawable bookmark = getBookmarkDrawable(bookmarked);
                _bookmark.setImageDrawable(bookmark);
            }

            // A null or empty page number hides the jump button and bookmark. INVISIBLE keeps
            // their space, so the toolbar layout does not shift.
            if ((pageNumber != null) && (pageNumber.length() > 0)) {
                _jumpButton.setVisibility(View.VISIBLE);
                _bookmark.setVisibility(View.VISIBLE);
                _jumpButton.setText(pageNumber);
            } else {
                _jumpButton.setVisibility(View.INVISIBLE);
                _bookmark.setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setOnJumpClickListener(View.OnClickListener listener) {
        if (_jumpButton != null) {
            _jumpButton.setOnClickListener(listener);
        }
    }

    public void setOnSearchButtonClickListener(View.OnClickListener l) {
        if (_searchButton != null) {
            _searchButton.setOnClickListener(l);
        }
    }

    public void setup(Book book) {
        _book = book;
        // Registration makes onCatalogBookmarkListUpdated refresh the icon when the bookmark list
        // changes.
        _book.addCatalogBookmarkListObserver(this,true);

        if (_bookmark != null) {
            _bookmark.setOnClickListener(new OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Tapping toggles the bookmark: an existing bookmark on the current index is
                    // removed at once; otherwise a dialog asks to add one.
                    if(_book.isPageBookmarked(_index)) {
                        _book.removeBookmark(_index);
                    } else {
                        //Show dialog.
                        synchronized(this){
                            // The dialog is opened only when _bookmarkDialog is null or not
                            // showing.
                            if(_bookmarkDialog == null || !_bookmarkDialog.isShowing()){
                                BookmarkHelper bookmarkHelper = new BookmarkHelper(getContext(), _book);
                                String pageNumber = _book.getPageNumberForIndex(_index);
                                // The dialog message is the page_f string filled with the page
                                // number of the current index.
                                String dialogMessage = getContext()
                                        .getString(R.string.page_f, pageNumber);
                                bookmarkHelper.showAddBookmarkDialog(_index, dialogMessage );
                            }
                        }
                    }
                }
            });
        }
    }

    private Drawable getBookmarkDrawable(boolean bookmarked) {

        // The drawables are read from the PaperCatalogBookmark style on each call, and the
        // TypedArray is recycled before returning.
        TypedArray ta = getContext().obtainStyledAttributes(R.style.PaperCatalogBookmark,
                                                            R.styleable.PaperCatalogBookmark);

        int resId = bookmarked ? R.styleable.PaperCatalogBookmark_bookmark_on
                               : R.styleable.PaperCatalogBookmark_bookmark_off;
        Drawable bookmark = ta.getDrawable(resId);
        ta.recycle();
        return bookmark;
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.paper_catalog_toolbar_part, this);
        _bookmark = (ImageView)findViewById(R.id.bookmark);
        _searchButton = findViewById(R.id.search_button);
        _jumpButton = (Button)findViewById(R.id.jump);

        // The bookmark takes its content width and the full height, and the side picks which edge
        // it is aligned to.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                                                LayoutParams.MATCH_PARENT);

        switch (_side) {
        case SIDE_LEFT:
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            break;

        // On the right side the bookmark sits at the right edge and the search button is moved to
        // the left edge of this part.
        case SIDE_RIGHT:
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            RelativeLayout.LayoutParams searchLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                          LayoutParams.MATCH_PARENT);
            searchLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

            _searchButton.setLayoutParams(searchLayoutParams);

            boolean isTablet = App.getInstance().isTablet();
            // The search button is made visible only on phones in narrow orientation; in every
            // other case it keeps the visibility from the layout.
            if(!isTablet && !DisplayUtil.isOrientationWide(getContext())){
                _searchButton.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }

        _bookmark.setLayoutParams(layoutParams);
    }
}
