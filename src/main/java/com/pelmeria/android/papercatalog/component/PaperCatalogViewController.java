/*
 * Runs the paper catalog screen: it wires the pager, the bottom page toolbar and hotspot taps, and
 * toggles a fullscreen mode that hides the bars. onCreate takes the PDF core and Book from the
 * PaperCatalogManager singleton. onCreateBottomBar and onCreateView build the toolbar and the
 * PaperCatalogView with its adapter, and onAppear uses both, so it depends on them having run
 * first. Page changes update the toolbar's numbers, a plain tap on the pager toggles fullscreen,
 * and hotspot taps jump to a page, open a URL, or open article screens in a popup on tablets or on
 * the navigation stack on phones.
 */
package com.pelmeria.android.papercatalog.component;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelmeria.android.common.dialog.ViewControllerDialog;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.articledetail.ArticleDetailViewController;
import com.pelmeria.android.component.catalog.department.DepartmentProxyViewController;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.papercatalog.component.hotspot.OnHotspotClickedListener;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.papercatalog.component.search.OnSearchIndexAvailableListener;
import com.pelmeria.android.papercatalog.component.search.PaperCatalogSearchViewController;
import com.pelmeria.android.papercatalog.component.search.SearchMode;
import com.pelmeria.android.papercatalog.event.SearchModeChangeEvent;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.ArticleHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.Hotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.InternalHotspot;
import com.pelmeria.android.papercatalog.resources.papercatalog.hotspot.URLHotspot;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.pdf.PdfCore;

public class PaperCatalogViewController extends ViewControllerBase implements OnHotspotClickedListener, OnSearchIndexAvailableListener {

    private static final boolean LOG_DEBUG = false;

    private Book _book;
    private PaperCatalogView _bookView;
    private boolean _fullscreen;
    private PdfCore _pdfCore;
    private PaperCatalogToolbar _toolbar;

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.PaperCatalogDetail, DefaultTrackContext.Catalog);
        Toolbar toolbar = getNavigationBar();
        if (toolbar != null) {
            toolbar.setTitle(_book.getCatalogName());
        }

        // Hides the tab bar and switches search to paper catalog mode while this screen is shown;
        // onDestroy shows the tab bar again and onDisappear restores the default search mode.
        handleEvent(new TabBarEvent(false));
        handleEvent(new SearchModeChangeEvent(SearchMode.PAPER_CATALOG));
        // The toolbar otherwise updates only on page changes, so it is set here to the pager's
        // current item.
        _toolbar.updatePageNumbers(_bookView.getCurrentItem());

        // onDisappear makes the navigation bar visible, so the stored fullscreen state is applied
        // again on return.
        updateBarVisibility();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PaperCatalogManager manager = PaperCatalogManager.getInstance();
        _pdfCore = manager.getPdfCore();
        _book = manager.getBook();
        _book.getPaperCatalogSearchIndex().addOnSearchIndexAvailableListener(this);
    }

    @Override
    public View onCreateBottomBar(LayoutInflater inflater) {
        _toolbar = new PaperCatalogToolbar(getContext());
        _toolbar.setOnSearchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PaperCatalogSearchViewController.class);
                getNavigationController().addViewController(intent);
            }
        });

        _toolbar.setOnJumpClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new JumpToPageDialog(getContext(), _book, PaperCatalogViewController.this).show();
            }
        });

        // Integer division: a 25-page book passes 12.
        _toolbar.setup(_book.getPageCount() / 2, _book);

        return _toolbar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        LinearLayout frame = new LinearLayout(getContext());
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(getActivity().getResources().getColor(R.color.paper_catalog_background));

        _bookView = new PaperCatalogView(getContext());
        PaperCatalogPageAdapter pageAdapter = new PaperCatalogPageAdapter(getContext(), _pdfCore, _book, this);
        // PaperCatalogView.setAdapter also hands the adapter the current orientation.
        _bookView.setAdapter(pageAdapter);
        _bookView.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                _toolbar.updatePageNumbers(position);
            }
        });

        // PaperCatalogView forwards taps outside its page-turning edge bands to performClick,
        // which reaches this listener.
        _bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFullscreen();
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        _bookView.setLayoutParams(params);

        frame.addView(_bookView, 0);
        return frame;
    }

    @Override
    public void onDestroy() {
        // Restores the bars this screen hid, so the next screen starts with both visible.
        getNavigationBar().setVisibility(View.VISIBLE);
        handleEvent(new TabBarEvent(true));
        super.onDestroy();
    }

    @Override
    public void onDisappear() {
        getNavigationBar().setVisibility(View.VISIBLE);
        handleEvent(new SearchModeChangeEvent(SearchMode.DEFAULT));
    }

    @Override
    public void onHotspotClicked(float x, float y, Hotspot hotspot) {
        // Hotspot types: 0 = article, 1 = internal page link, 2 = URL.
        switch (hotspot.getType()) {
            case 0:
                // Each cast relies on the type code matching the hotspot subclass; codes other
                // than 0 to 2 fall to default and are ignored.
                openArticleIds(((ArticleHotspot) hotspot).getArticleIds());
                break;
            case 1:
                // Treated as a single-page index and converted to the current layout by
                // PaperCatalogView.setPageIndex.
                setDisplayedPageIndex(((InternalHotspot) hotspot).getPageIndex());
                break;
            case 2: {
                Uri uri = Uri.parse(((URLHotspot) hotspot).getUrl());
                // ACTION_VIEW hands the link to whichever app the system resolves for the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onSearchIndexAvailable() {
    }

    public void setDisplayedPageIndex(int pageIndex) {
        // Before onCreateView has created the view, the request is dropped.
        if (_bookView != null) {
            _bookView.setPageIndex(pageIndex);
        }
    }

    public void setFullscreen(boolean fullscreen) {
        _fullscreen = fullscreen;
        updateBarVisibility();
    }

    public void toggleFullscreen() {
        setFullscreen(!_fullscreen);
    }

    private void openArticleIds(Ident32[] articleIds) {

        Intent intent = null;
        // Zero IDs leave the intent null, one ID opens the article detail, and two or more open
        // the department proxy with the whole array.
        switch (articleIds.length) {
            case 0:
                // Intent is null and an error message is shown to the user below.
                break;
            case 1:
                intent = new Intent(getActivity(), ArticleDetailViewController.class);
                intent.putExtra("articleId", articleIds[0]);
                intent.putExtra("trackContext", DefaultTrackContext.Catalog);
                break;
            default:
                intent = new Intent(getActivity(), DepartmentProxyViewController.class);
                intent.putExtra("articleIds", articleIds);
                break;

        }

        if (intent != null) {
            // Added to both detail and department intents, so the opened screen can tell it came
            // from the paper catalog.
            intent.putExtra("fromPaperCatalog", true);

            if (getApp().isTablet()) {
                showHotspotDialog(intent);
            } else {
                // On phones fullscreen is left first, so the bars are visible when the article
                // screen is pushed.
                setFullscreen(false);
                getNavigationController().addViewController(intent);
            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(R.string.error).setMessage(R.string.quick_add_no_articles_found).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            // Tapping outside the dialog also closes it, besides the OK button.
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
        }
    }

    private void showHotspotDialog(Intent intent) {
        // A separate navigation controller keeps the article screens inside the popup instead of
        // the main stack; the dialog is shown before the screen is added to it.
        NavigationController controller = new PaperCatalogPopupNavigationController();
        ViewControllerDialog.build(getActivity(), this, controller).show();
        controller.addViewController(intent);
    }

    private void updateBarVisibility() {
        Toolbar toolbar = getNavigationBar();
        if (toolbar != null) {
            // GONE takes the bars out of layout so the pager gets their space; a missing
            // navigation bar is skipped.
            toolbar.setVisibility(_fullscreen ? View.GONE : View.VISIBLE);
        }
        getBottomBar().setVisibility(_fullscreen ? View.GONE : View.VISIBLE);
    }
}
