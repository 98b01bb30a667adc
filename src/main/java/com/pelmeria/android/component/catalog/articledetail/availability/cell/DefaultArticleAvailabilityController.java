/*
 * Fills one article availability cell from a StockHelper. updateView stores its inputs, hands the
 * helper to the model factory, sets the disclosure widget, then writes the description, label and
 * stock before applying the style. The label and stock both come from the first delivery category
 * that reports availability. The stock color is written into the style object rather than the
 * view, so applyStyle has to run last. The protected display methods and helpers let subclasses
 * change single parts while updateView stays final.
 */
package com.pelmeria.android.component.catalog.articledetail.availability.cell;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModel;
import com.pelmeria.android.component.catalog.articledetail.availability.StockVisualizationModelFactory;
import com.pelmeria.android.model.shop.delivery.DeliveryCategory;
import com.pelmeria.android.util.stock.StockHelper;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.Iterator;

@Product(path = "commerce", productId = ArticleAvailabilityController.class)
public class DefaultArticleAvailabilityController implements ArticleAvailabilityController, ComponentAssembly {

    /**
     * The UI, style and model factory are all obtained from the component factory in assemble.
     */
    @NonNull private ArticleAvailabilityUI _articleAvailabilityUI;
    @Inject private Context _context;
    private boolean _isArticleLocked;
    /**
     * Stays null until the first updateView, so isEnabled returns false before then. The display
     * methods rely on it being set.
     */
    @Nullable private StockHelper _stockHelper;
    @NonNull private StockVisualizationModelFactory _stockVisualizationModelFactory;

    @NonNull private ArticleAvailabilityStyle _style;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _articleAvailabilityUI = factory.create(ArticleAvailabilityUI.class);
        _style = factory.create(ArticleAvailabilityStyle.class);
        _stockVisualizationModelFactory = factory.create(StockVisualizationModelFactory.class);
    }

    @Override
    public ComponentUI getCell() {
        return _articleAvailabilityUI;
    }

    @Override
    public boolean isEnabled() {
        // The cell is enabled only with a helper whose stock is available and an unlocked article.
        // updateView uses this to choose between the disclosure drawable and 0 for none.
        return (_stockHelper != null) && _stockHelper.isStockAvailable() && !_isArticleLocked;
    }

    @Override
    public final void updateView(boolean isArticleLocked, @NonNull StockHelper stockHelper) {
        // should not be overridden
        _isArticleLocked = isArticleLocked;
        _stockHelper = stockHelper;
        // The factory must receive the helper before displayStock asks it for models.
        _stockVisualizationModelFactory.init(stockHelper);

        if (isEnabled()) {
            _articleAvailabilityUI.setWidget(R.drawable.disclosure);
        } else {
            _articleAvailabilityUI.setWidget(0);
        }

        displayDescription();
        displayLabel();
        displayStock();

        // Runs after displayStock because setColor changed the indicator text color inside _style.
        // Applying the style earlier would show the previous color.
        _articleAvailabilityUI.applyStyle(_style);
    }

    protected void displayDescription() {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        final String supplyName = _stockHelper.getSupplyName();
        // A known supply name yields either a delivery-from or a pickup-at text formatted with
        // that name, chosen by isAvailabilityForDelivery. Without a name, the generic availability
        // text is used.
        setDescription((supplyName != null)
                ? (_stockHelper.isAvailabilityForDelivery()
                    ? getString(R.string.delivery_from, supplyName)
                    : getString(R.string.pickup_at, supplyName))
                : getString(R.string.availability));
    }

    protected void displayLabel() {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        final DeliveryCategory deliveryCategory = getFastestDeliveryCategoryAvailable();
        // With available stock, the label is the chosen category's name, or the
        // article-unavailable text when no category qualifies. Otherwise it is the loading
        // placeholder while loading, and the unavailable placeholder after that.
        setLabel(_stockHelper.isStockAvailable()
                ? ((deliveryCategory != null) ? deliveryCategory.getName() : getString(R.string.article_unavailable))
                : _stockHelper.isStockLoading()
                ? getString(R.string.resource_loading_placeholder)
                : getString(R.string.resource_unavailable_placeholder));
    }

    protected void displayStock() {
        ValidationUtil.validateNotNull(_stockHelper, "_stockHelper");
        final DeliveryCategory deliveryCategory = getFastestDeliveryCategoryAvailable();
        StockVisualizationModel model;
        // The count stays hidden unless a delivery category was found and its model is not
        // INFINITE. The total-stock fallback and the not-available branch leave it hidden.
        boolean isStockDisplayed = false;
        if (_stockHelper.isStockAvailable()) {
            if (deliveryCategory != null) {
                model = _stockVisualizationModelFactory.createModelForDeliveryCategory(deliveryCategory);
                isStockDisplayed = model.stockState != StockVisualizationModel.StockState.INFINITE;
            } else {
                model = _stockVisualizationModelFactory.createModelForSum();
            }
        } else {
            // When stock is not available, the total-stock model is requested only for its color,
            // which is the unknown color from the factory's loading or unavailable branch. The
            // text is emptied and the state set to LOADING.
            StockVisualizationModel modelForSum = _stockVisualizationModelFactory.createModelForSum();
            model = new StockVisualizationModel(modelForSum.color, "", StockVisualizationModel.StockState.LOADING);
        }

        setColor(model.color);
        setStock(model.stock);
        setStockVisibility(isStockDisplayed);
    }

    @Nullable
    protected DeliveryCategory getFastestDeliveryCategoryAvailable() {
        // Returns the first category, in the order the helper lists them, for which
        // isAvailableForDeliveryCategory holds with the argument 1. Returns null when no helper is
        // set, stock is unavailable or no category qualifies.
        if ((_stockHelper != null) && _stockHelper.isStockAvailable()) {
            Iterator<DeliveryCategory> it = _stockHelper.getDeliveryCategories().iterator();
            while (it.hasNext()) {
                DeliveryCategory category = it.next();
                if (_stockHelper.isAvailableForDeliveryCategory(category.getCategoryId(), 1)) {
                    return category;
                }
            }
        }
        return null;
    }

    protected final void setDescription(final String text) {
        _articleAvailabilityUI.setDescription(text);
    }

    protected final void setLabel(final String label) {
        _articleAvailabilityUI.setName(label);
    }

    protected final void setStock(final String stock) {
        _articleAvailabilityUI.setStock(stock);
    }

    protected final void setStock(@StringRes int res) {
        _articleAvailabilityUI.setStock(getString(res));
    }

    /**
     * Writes into the style's indicator text style rather than the view, so the color only appears
     * once applyStyle runs.
     */
    protected final void setColor(final @ColorInt int color) {
        _style.getAvailabilityEntryStyle().getIndicatorStyle().setTextColor(color);
    }

    @Nullable
    protected final StockHelper getStockHelper() {
        return _stockHelper;
    }

    @NonNull
    protected final String getString(@StringRes int stringId) {
        return _context.getResources().getString(stringId);
    }

    @NonNull
    protected final String getString(@StringRes int stringId, Object... args) {
        // Formats args into the resource string through Resources.getString.
        return _context.getResources().getString(stringId, args);
    }

    protected void setStockVisibility(boolean isVisible) {
        // Inverts the flag because the UI method takes a hidden state.
        _articleAvailabilityUI.hideStockValue(!isVisible);
    }

}
