/*
 * Drives a two-page pager for the open catalog, with the table-of-contents list at pager index 0
 * and the bookmark list at index 1. A bottom toolbar opens search and has a button that flips
 * between the two pages. onCreate must run before onCreateView, because the adapters are built
 * from the book it fetches from PaperCatalogManager. onCreate also registers a deleted-catalog
 * observer that onDestroy removes again. Taps in either list become a
 * NavigateToPaperCatalogPageEvent carrying the row's page-index tag, and appearing hides the tab
 * bar while destroying shows it again.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelmeria.android.common.ViewPagerAdapter;
import com.pelmeria.android.common.contextmenu.AdapterViewContextMenuInfo;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.papercatalog.component.PaperCatalogDeletedHandler;
import com.pelmeria.android.papercatalog.component.PaperCatalogManager;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkAdapter;
import com.pelmeria.android.papercatalog.component.bookmark.BookmarkHelper;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.event.NavigateToPaperCatalogPageEvent;
import com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog;
import com.pelmeria.android.papercatalog.resources.Bookmark;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;

import java.util.ArrayList;

/**
 * Class PaperCatalogContentsViewController
 */
public class PaperCatalogContentsViewController extends ViewControllerBase implements ContextMenuHandler, AdapterView.OnItemClickListener {
    /**
     * Menu ids used both when building the bookmark context menu and when dispatching its clicks;
     * the two only need to differ from each other within this menu.
     */
    private static final int MENU_RENAME = 3;
    private static final int MENU_DELETE = 4;
    private PaperCatalog.Observable _paperCatalog;
    private PaperCatalogDeletedHandler _paperCatalogDeletedHandler;
    private PaperCatalogContentsAdapter _contentsAdapter;
    private ListView _contentsList;
    private TextView _emptyLabel;
    private ListView _bookmarkList;
    private BookmarkAdapter _bookmarkAdapter;
    /**
     * True while the bookmark page is current. Both the toolbar button and the pager's page change
     * listener update it, and it decides which icon the button shows.
     */
    private boolean _showingBookmarks;
    private ImageView _bookmarkButton;
    private Book _book;
    private BookmarkHelper _bookmarkHelper;
    private ViewPager _viewPager;
    private View _toolbar;
    private View _contentsView;
    private View _bookmarkView;

    @Override
    public void onAppear() {
        super.onAppear();
        
        // Track app view for the currently shown pager page
        this.trackAppView(_viewPager.getCurrentItem());
        
        // setup navbar
        Toolbar bar = this.getNavigationBar();
        if (bar != null) {
        	bar.setTitle(_book.getCatalogName());
        }
        // hide tabs
        TabBarEvent event = new TabBarEvent( false );
  		this.handleEvent(event);
    }

    @Override
    public boolean onContextMenuItemClicked(MenuItem item) {
      // The menu info carries the adapter position of the long-pressed row; it maps to a bookmark
      // because the menu is registered only on the bookmark list.
      int position = ((AdapterViewContextMenuInfo)item.getMenuInfo()).position;
      Bookmark mark = _bookmarkAdapter.getItem(position);

      boolean success = true;
      switch (item.getId()) {
        case MENU_RENAME:
          _bookmarkHelper.showRenameBookmarkDialog(mark);
          break;
        case MENU_DELETE:
          // Deletion goes through the book by the bookmark's page index rather than by its list
          // position.
          _book.removeBookmark(mark.getPageIndex());
          break;
        default:
          success = false; // not handled
          break;
      }
      return success;
    }

    @Override
    public void onCreate() {
      super.onCreate();
      
      PaperCatalogManager app = PaperCatalogManager.getInstance();
      _book = app.getBook();
      
      // paper catalog
      _paperCatalog = PaperCatalog.load(app.getCurrentPaperCatalogId());
      _paperCatalogDeletedHandler = new PaperCatalogDeletedHandler(getNavigationController());
      // The observer is attached to the catalog loaded here, and the matching removeObserver in
      // onDestroy detaches it when this controller goes away.
      _paperCatalog.addObserver(_paperCatalogDeletedHandler, true);
      
      _bookmarkHelper = new BookmarkHelper(getContext(), _book);
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
      _toolbar = inflater.inflate(R.layout.paper_catalog_content_toolbar, null);

      _toolbar.findViewById(R.id.search_button).setOnClickListener(view -> {
        Intent intent = new Intent(getContext(), PaperCatalogSearchViewController.class);
        getNavigationController().addViewController(intent);
      });

      _bookmarkButton = (ImageView) _toolbar.findViewById(R.id.bookmark);
      _bookmarkButton.setOnClickListener(view -> {
        // Flipping the flag first means the next line looks up the pager page for the new state;
        // going from contents to bookmarks, for example, looks up the index of the bookmark view.
        setShowingBookmarks(!_showingBookmarks);
        int index = _viewPager.indexOfChild(_showingBookmarks ? _bookmarkView : _contentsList);
        _viewPager.setCurrentItem(index);
      });
      return _toolbar;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
      int position = ((AdapterViewContextMenuInfo)menu.getMenuInfo()).position;
      Bookmark mark = _bookmarkAdapter.getItem(position);
      menu.setHeaderTitle(mark.getName());
      menu.add(R.string.rename, MENU_RENAME);
      menu.add(R.string.delete, MENU_DELETE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
      // The outer layout that holds the pager is the view this controller returns.
      _contentsView = LayoutInflater.from(getContext()).inflate(R.layout.paper_catalog_contents, null);
      _viewPager = (ViewPager) _contentsView.findViewById(R.id.pager);
      
      // contents list
      View listView = inflater.inflate(R.layout.paper_catalog_content_list, null);
      _contentsList = (ListView) listView.findViewById(R.id.list);
     
      //TOC
      _contentsAdapter = new PaperCatalogContentsAdapter(getContext(), _book);
      _contentsList.setAdapter(_contentsAdapter);
      _contentsList.setOnItemClickListener(this);
    
      // Bookmark View
      _bookmarkView = inflater.inflate(R.layout.paper_catalog_bookmark_list, null);
      _bookmarkList = (ListView) _bookmarkView.findViewById(R.id.list);

      // Bookmarks
      _bookmarkAdapter = new BookmarkAdapter(getContext(), _book);
      _bookmarkList.setAdapter(_bookmarkAdapter);
      _bookmarkList.setOnItemClickListener(this);
      ContextMenu.register(_bookmarkList, this);

      // Order matters: the contents list becomes pager page 0 and the bookmark view page 1, and
      // trackAppView treats any index other than 0 as bookmarks.
      ArrayList<View> items = new ArrayList<View>();
      items.add(_contentsList);
      items.add(_bookmarkView);
      ViewPagerAdapter adapter = new ViewPagerAdapter(items);
      _viewPager.setAdapter(adapter);
      _viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
          // Swipes land here as well as button taps, so the button icon and the tracked screen
          // follow the pager however the page was changed.
          setShowingBookmarks(position == _viewPager.indexOfChild(_bookmarkView));
          trackAppView(position);
        }
      });
      
      _emptyLabel = (TextView)_bookmarkView.findViewById(R.id.empty_text);
      // The label takes the list's place whenever the bookmark adapter reports no items.
      _bookmarkList.setEmptyView(_emptyLabel);
      
      return _contentsView;
    }

    @Override
    public void onDestroy() {
    	
      //show tabs
      TabBarEvent event = new TabBarEvent( true );
      this.handleEvent(event);

      _paperCatalog.removeObserver(_paperCatalogDeletedHandler);
    	
      super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Both lists share this handler, so every row they produce must carry an Integer page index
      // as its tag, as the contents adapter sets it.
      int pageIndex = (Integer)view.getTag();
      showPdfPage(pageIndex);
    }

    protected void setShowingBookmarks(boolean show) {
      _showingBookmarks = show;
      
      boolean on = _showingBookmarks;
      Context context = this.getContext();
      // Both icons are read from the PaperCatalogBookmark style, and the typed array is recycled
      // once the needed drawable has been taken.
      TypedArray a = context.obtainStyledAttributes(R.style.PaperCatalogBookmark, R.styleable.PaperCatalogBookmark);
      Drawable drawable = null;
      if (on) {
    	 drawable = a.getDrawable(R.styleable.PaperCatalogBookmark_bookmark_on);
      } else {
    	 drawable = a.getDrawable(R.styleable.PaperCatalogBookmark_bookmark_off);
      }
      a.recycle();
      _bookmarkButton.setImageDrawable(drawable);
    }

    protected void showPdfPage(int pageIndex) {
      NavigateToPaperCatalogPageEvent event = new NavigateToPaperCatalogPageEvent(pageIndex);
      // Navigation goes through the event system; this controller only supplies the target page
      // index.
      this.handleEvent(event);
    }
    
    
    private void trackAppView(int pagerIndex){
    	 // Send appView event
      DefaultTrackCategory cat = DefaultTrackCategory.PaperCatalogContents;
      // Pager index 0 is the contents list, so every other index is reported as the bookmarks
      // screen.
      if(pagerIndex != 0){ //NOTE: hard coded..
    	  cat = DefaultTrackCategory.PaperCatalogBookmarks;
      }
      this.getApp().getTracker().trackAppView(cat, DefaultTrackContext.Catalog);
    }
    

  }
