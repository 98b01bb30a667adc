/*
 * Shows an article's stock availability through an availability controller whose cell is the
 * item's view. assemble must run first: it creates the stock loader factory and the controller,
 * and registers for role changes. setModel then swaps in the article, observes it, and builds a
 * stock helper bound to that article's id with this item as listener. Article updates, stock
 * changes and role changes all lead to updateView, which refreshes the controller and enables the
 * cell only when the controller reports itself enabled.
 */
package com.pelmeria.android.component.catalog.articledetail.item.availability;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.articledetail.availability.cell.ArticleAvailabilityController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoader;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.shop.stock.StockLoaderFactory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.android.util.stock.StockHelperListener;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

/**
 * Default implementation of an {@link AvailabilityItem}.
 */
@SuppressWarnings("WeakerAccess")
@Product(path = "commerce", productId = AvailabilityItem.class)
public class DefaultAvailabilityItem implements AvailabilityItem,
        ComponentAssembly,
        ArticleObserver,
        StockHelperListener,
        RoleObserver {

    /**
     * Injected factory used to build each stock helper; the other collaborators come from the
     * factory passed to assemble.
     */
    @Inject private ComponentFactory _factory;

    private StockLoaderFactory _stockLoaderFactory;
    private ArticleAvailabilityController _availabilityController;
    private StockHelper _stockHelper;

    private Article _article;

    @Override
    @NonNull
    public View getView() {
        return _availabilityController.getCell().getRoot();
    }

    @Override
    public void setModel(@NonNull AvailabilityModel model) {
        // Compared by reference, so passing the same article again keeps the current observer and
        // stock helper instead of rebuilding them.
        if (_article != model.article) {

            // Detach from the previous article and helper first, so callbacks for the old article
            // cannot refresh the view after the switch.
            if (_article != null) {
                _article.removeObserver(this);
            }

            if (_stockHelper != null) {
                _stockHelper.setListener(null, false);
            }

            _article = model.article;
            _stockHelper = createStockHelper(_article.getArticleId());

            _article.addObserver(this, true);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {

        _stockLoaderFactory = factory.create(StockLoaderFactory.class);
        _availabilityController = factory.create(ArticleAvailabilityController.class);

        // Role changes of the current user also reach updateView through onRoleUpdated.
        App.getInstance().getCurrentUser().addRoleObserver(this, false);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // ignore
    }

    @Override
    public void onArticleUpdated(Article article) {
        updateView();
    }

    @Override
    public void onAvailabilityChanged(@NonNull StockHelper stockHelper) {
        updateView();
    }

    @Override
    public void onRoleUpdated(Role newRole) {
        updateView();
    }

    /**
     * Returns the controller that is used to show the availability
     */
    protected ArticleAvailabilityController getAvailabilityController() {
        return _availabilityController;
    }

    /**
     * Updates all elements with their values from the model
     */
    @SuppressWarnings("RedundantIfStatement")
    protected void updateView() {
        // Example: with an available, unlocked article and a helper, the controller gets
        // updateView(false, helper) and the root takes its isEnabled value; an unavailable article
        // skips the controller and leaves the root disabled.
        boolean enabled = false;
        if (_article != null && _article.isAvailable() && _stockHelper != null) {
            _availabilityController.updateView(_article.isLocked(), _stockHelper);
            enabled = _availabilityController.isEnabled();
        }

        _availabilityController.getCell().getRoot().setEnabled(enabled);
    }

    // Private

    private StockHelper createStockHelper(@NonNull Ident32 articleId) {
        // Needs assemble to have run, since _stockLoaderFactory is only set there; the loader is
        // tied to the article-detail context.
        StockLoader stockLoader = _stockLoaderFactory.createStockLoader(articleId, StockLoaderContext.ARTICLE_DETAIL);
        StockHelper helper = _factory.create(StockHelper.class);
        helper.setListener(this, false);
        helper.setStockLoader(stockLoader);
        return helper;
    }
}
