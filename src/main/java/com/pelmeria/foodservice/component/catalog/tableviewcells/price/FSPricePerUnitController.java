/*
 * Shows an article's price scaled to its price display unit, next to a unit label. It observes the
 * article. When the article has a display unit, it builds a QuantityPrice from the article's price
 * and the unit quantity, and hands that observable both to itself and to an inner
 * FSPriceController, which renders the number without currency. A child
 * FSPriceDisplayUnitController observes the same article and renders the currency/unit label. This
 * controller only decides whether the price frame and the unit view are visible, based on the
 * user's price visibility and on whether the price is on request.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.price;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.NestedPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.foodservice.lib.R;

public class FSPricePerUnitController
        implements ArticleObserver, PriceObserver,
        PriceVisibilityListener {

    // MARK: - Members
    private FSPriceController _priceController;
    private FSPriceDisplayUnitController _priceDisplayUnitController;
    private Article.Observable _articleObservable;
    private boolean _isPriceVisible;
    private Article _article;
    private Price _price;
    private ViewGroup _priceFrame;
    private TextView _unitView;
    private Price.Observable _priceObservable;

    // MARK: - Init
    public FSPricePerUnitController(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.article_price_per_unit, parent);
        _priceFrame = (ViewGroup)view.findViewById(R.id.price_frame);
        _priceController = new FSPriceController(context, _priceFrame);

        // _priceDisplayUnitController shows the currency together with the unit,
        // so the price itself is shown without currency.
        _priceController.setHideCurrency(true);

        // _unitView is the part of the UI that should display units for this view.
        _unitView = (TextView)view.findViewById(R.id.unit);
        // The unit controller receives the text view directly, while this controller still toggles
        // the visibility of that same view.
        _priceDisplayUnitController = new FSPriceDisplayUnitController(_unitView);


        // Get it up-to-date with latest messaging about price visibility.
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addPriceVisibilityListener(this, true);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // NOOP
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        // The cast requires a StandardArticle; any other article type throws ClassCastException.
        Unit priceDisplayUnit = ((StandardArticle)article).getPriceDisplayUnit();

        // Articles without a display unit keep the previous price subscription and trigger no
        // redraw here; the unit label is handled separately by the unit controller.
        if (priceDisplayUnit != null) {
            // A new QuantityPrice is built from the article's loaded price and the unit quantity
            // on every article update, and its observable replaces the previous one.
            QuantityPrice quantityPrice = new QuantityPrice(_articleObservable.loadPrice(), priceDisplayUnit.getQuantity());
            setPrice(quantityPrice.getObservable());
            updateView();
        }
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        _isPriceVisible = grossVisible || netVisible;
        updateView();
    }

    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // NOOP - the price controller will handle.
    }

    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // _article stays null until the new article's first update, so updateView leaves
        // visibility untouched in between.
        _article = null;
        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);

        // Link the same article to the simple _priceDisplayUnitController as well.
        _priceDisplayUnitController.setArticle(_articleObservable);
    }

    public void setHideCurrency(boolean hideCurrency) {
        // This affects only the unit label's currency; the inner price controller always hides its
        // own currency.
        _priceDisplayUnitController.setHideCurrency(hideCurrency);
    }

    public void setTextColor(@Nullable Integer color) {
        _priceDisplayUnitController.setTextColor(color);
        // The label and the price share one color; null makes each view restore its own default
        // color.
        _priceController.setTextColor(color);
    }

    // MARK: - Private Helpers

    private boolean isOnRequestPrice(@Nullable Price price) {
        while (price instanceof NestedPrice) {
            price = ((NestedPrice)price).getBasePrice();
        }

        return price instanceof OnRequestPrice;
    }

    private void setPrice(Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        // _price is cleared so that visibility is not decided from the previous quantity price
        // before the new one reports.
        _price = null;
        _priceObservable = priceObservable;
        _priceObservable.addObserver(this, true);

        // Link the same modified price to the price controller for this article as well.
        _priceController.setPrice(_priceObservable);
    }

    private void updateDisplayUnitController(@Nullable Price price) {
        // Example: a regular price with gross or net prices visible shows the unit view; an
        // on-request price or hidden prices hide it. Nested prices are unwrapped to their base
        // first.
        int _visibility = isOnRequestPrice(price) == false && _isPriceVisible == true ? View.VISIBLE : View.GONE;
        _unitView.setVisibility(_visibility);
    }

    private void updateCurrency() {
        User user = App.getInstance().getCurrentUser();
        // The symbol is read from the current user on every updateView, so a currency change
        // appears with the next article, price or visibility update.
        String currency = user.getCurrency() != null ? user.getCurrency().getSymbol() : null;

        // An empty symbol is passed on as null, so the unit controller shows the unit without a
        // prefix.
        if (!TextUtils.isEmpty(currency)) {
            _priceDisplayUnitController.setCurrency(currency);
        } else {
            _priceDisplayUnitController.setCurrency(null);
        }
    }

    private void updatePriceController() {
        int visibility = _isPriceVisible ? View.VISIBLE : View.GONE;
        // Only the frame is toggled here; the inner price controller also hides its own text view
        // when prices are hidden.
        _priceFrame.setVisibility(visibility);
    }

    private void updateView() {
        updateCurrency();

        // Until both the article and the scaled price have arrived, only the currency is
        // refreshed, and the views keep their current visibility.
        if (_price == null || _article == null) {
            Log.d("IFXShop", getClass().getSimpleName() + "updateView(): price or article is null");
        } else {
            updateDisplayUnitController(_price);
            updatePriceController();
        }
    }
}
