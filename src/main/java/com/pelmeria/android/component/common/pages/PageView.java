/*
 * Displays a Page inside a full-size frame and picks the view that matches the page type. A cell
 * page becomes a vertical list of item models, an HTML page becomes a web view wrapped in a
 * generated HTML document, and a text page becomes a padded text view. The constructor and setPage
 * both go through loadPage, which builds the child view and adds it. Only the HTML path keeps a
 * reference to its view in _webView, which destroy releases. Subclasses can override wrapView to
 * wrap the HTML and text views, and getCellPageModels to change how list models are built.
 */
package com.pelmeria.android.component.common.pages;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.list.VerticalListStyle;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.SecondaryTextStyle;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.List;

public class PageView extends FrameLayout {

    public static final boolean LOG_DEBUG = false;

    //
    // Variables
    //
    protected TrackContext _trackContext;
    /**
     * The last child built by loadPage.
     */
    protected View _view;
    /**
     * Set only when an HTML page is loaded, so that destroy can release it.
     */
    protected CleanWebView _webView;
    protected Page _page;
    protected NavigationController _navController;
    /**
     * Receives events from the cell list's rows.
     */
    protected ViewController _viewController;

    public PageView(Context context,
                    NavigationController navController,
                    ViewController viewController,
                    Page page,
                    TrackContext trackContext) {
        super(context);
        _navController = navController;
        _viewController = viewController;
        _page = page;
        _trackContext = trackContext;
        // Fills the parent in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);
        // With a null page the view stays empty until setPage is called.
        if (page != null) {
            loadPage();
        }
    }

    /**
     * Safe to call more than once: the field is cleared after the first call.
     */
    public void destroy() {
        if (_webView != null) {
            _webView.removeAndDestroy();
            _webView = null;
        }
    }

    //*****************************************************************************
    // region [Properties]

    public void setPage(Page page) {
        // The page must not be null, because loadPage reads its type right away.
        _page = page;
        // Removes the previous page's view so that only one child remains after the reload.
        removeAllViews();
        loadPage();
    }

    // endregion

    protected List<ItemModel> getCellPageModels(CellPage cellPage) {
        // Turns the page's cell groups into list item models through a transformer from the shared
        // factory.
        CellGroupsItemModelsTransformer cellGroupsItemModelsTransformer = Factory.instance.create(CellGroupsItemModelsTransformer.class, getContext());
        return cellGroupsItemModelsTransformer.create(cellPage.getCellGroups());
    }

    /**
     * Load page into view.
     *
     * Loads the page depending on page type.
     */
    protected void loadPage() {
        // The page is cast to the subclass that matches its type constant.
        switch (_page.getType()) {
            case Page.CELL_PAGE:
                _view = createCellPageView((CellPage) _page);
                break;
            case Page.HTML_PAGE:
                _view = createHtmlPageView((HtmlPage) _page);
                break;
            case Page.TEXT_PAGE:
                _view = createTextPageView((TextPage) _page);
                break;
            // Unsupported types are only logged; no new view is built for them.
            default:
                Log.e("IFXShop", "PageView.getView(): Unsupported page type: " + _page.getType());
                break;
        }

        // Add view
        addView(_view);
    }

    /**
     * Create a HTML page view.
     *
     * @param htmlPage The page.
     * @return The created view
     */
    private View createHtmlPageView(HtmlPage htmlPage) {

        // The page's tag is used as the document body, and the full HTML from getHtml is what gets
        // loaded.
        HtmlDocument htmlDocument = Factory.instance.create(HtmlDocument.class, getContext());
        htmlDocument.setBody(htmlPage.getTag());
        CleanWebView webView = new CleanWebView(getContext());
        // Loaded as UTF-8 text/html with an empty base URL and no history URL.
        webView.loadDataWithBaseURL("", htmlDocument.getHtml(), "text/html", "UTF-8", null);
        _webView = webView;
        LayoutParams webViewLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        _webView.setLayoutParams(webViewLayoutParams);
        // Unlike the cell page path, the HTML and text views go through wrapView.
        return wrapView(getContext(), webView);
    }

    /**
     * Create a text page view.
     *
     * @param textPage The page.
     * @return The created view
     */
    private View createTextPageView(TextPage textPage) {

        // A secondary text style, made white and padded with the theme's default padding.
        TextUI textUI = Factory.instance.create(TextUI.class, getContext());
        TextStyle textStyle = Factory.instance.create(SecondaryTextStyle.class, getContext());
        textStyle.setBackgroundColor(Color.WHITE);
        Padding padding = AppTheme.getDefaultPadding();
        textStyle.setPaddingTop(padding.top);
        textStyle.setPaddingRight(padding.right);
        textStyle.setPaddingBottom(padding.bottom);
        textStyle.setPaddingLeft(padding.left);
        // No line limit, so long page text is shown in full.
        textStyle.setMaxLines(Integer.MAX_VALUE);
        textStyle.setWidth(LayoutParams.MATCH_PARENT);
        textStyle.setHeight(LayoutParams.MATCH_PARENT);
        textUI.applyStyle(textStyle);
        textUI.setText(textPage.getText());
        return wrapView(getContext(), textUI.getRoot());
    }

    private View createCellPageView(CellPage page) {
        VerticalListUI verticalListUI = Factory.instance.create(VerticalListUI.class, getContext());
        // The controller handles the list's row events.
        verticalListUI.setEventHandler(_viewController);
        VerticalListStyle verticalListStyle = Factory.instance.create(VerticalListStyle.class, getContext());
        verticalListStyle.setWidth(LayoutParams.MATCH_PARENT);
        verticalListStyle.setHeight(LayoutParams.MATCH_PARENT);
        verticalListUI.applyStyle(verticalListStyle);
        // Single selection is turned on only in multi-view mode.
        if (_navController.isMultiViewMode()) {
            verticalListUI.setSingleSelection(true);
        }
        verticalListUI.setModels(getCellPageModels(page));
        return verticalListUI.getRoot();
    }

    /**
     * Wrap the view; subclasses may put it into a wrapper view.
     *
     * @param context The context.
     * @param v       The view.
     * @return The view.
     */
    protected View wrapView(Context context, View v) {
        // The default returns the view unchanged.
        return v;
    }
}
