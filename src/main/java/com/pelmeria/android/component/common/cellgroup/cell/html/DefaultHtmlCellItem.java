/*
 * Shows an HTML fragment in a web view that fills the width and wraps its height. assemble builds
 * the HtmlDocument wrapper, a full-width frame and the web view inside it. setModel then puts the
 * model's body into the document and loads the complete page text into the web view. When the item
 * is garbage-collected, finalize queues the web view's teardown on the view's own message queue.
 */
package com.pelmeria.android.component.common.cellgroup.cell.html;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.widget.CleanWebView;
import com.pelmeria.android.component.common.html.HtmlDocument;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = HtmlCellItem.class)
public class DefaultHtmlCellItem implements HtmlCellItem, ComponentAssembly {

    @Inject
    private Context _context;

    private FrameLayoutUI _container;
    private CleanWebView _webView;
    /**
     * Wraps each model body into a full HTML page; one instance is reused across every setModel
     * call.
     */
    private HtmlDocument _htmlDocument;

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull HtmlCellItemModel model) {
        _htmlDocument.setBody(model.htmlBody);
        // Loads the page from a string as text/html in UTF-8, with an empty base URL and no
        // history URL.
        _webView.loadDataWithBaseURL(
                "",
                _htmlDocument.getHtml(),
                "text/html",
                "UTF-8",
                null
        );
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        _htmlDocument = factory.create(HtmlDocument.class);

        _container = factory.create(FrameLayoutUI.class);
        FrameLayoutStyle containerStyle = factory.create(FrameLayoutStyle.class);
        containerStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        containerStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        _container.applyStyle(containerStyle);

        // Built directly from the injected context rather than through the factory, then wrapped
        // in ComponentUIBase so the frame can take it as a child.
        _webView = new CleanWebView(_context);
        _container.addChild(new ComponentUIBase(_webView));

        // Apply the layout params
        ViewGroup.LayoutParams layoutParams = _webView.getLayoutParams();
        // These are the params assigned when the view was added to the container, so these lines
        // must stay after addChild.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void finalize() throws Throwable {
        if (_webView != null) {
            // Take a reference to the view
            final CleanWebView webView = _webView;
            // Clean up on the UI thread
            _webView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted so removeAndDestroy runs from the view's message queue instead of on
                    // the finalizer thread that calls finalize.
                    webView.removeAndDestroy();
                }
            });
            // Wipe the class reference
            _webView = null;
        }
        // Called after the cleanup is queued, so the superclass finalizer always still runs.
        super.finalize();
    }

    private void applyStyle(HtmlCellItemStyle itemStyle) {

    }
}
