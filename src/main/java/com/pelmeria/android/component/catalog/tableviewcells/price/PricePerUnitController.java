/*
 * Shows a price per price display unit as the value, a slash and the unit name, combining a price
 * and an article from two observables. Each setter detaches from its previous observable, clears
 * the text and subscribes to the new one. Either update stores the latest value and calls
 * updateView, which needs a visible price. An on-request price shows a fixed text at once;
 * otherwise it needs a StandardArticle whose display unit has a positive quantity. A price that is
 * missing or invisible, or an article that is missing or of another kind, leaves the current text
 * untouched.
 */
package com.pelmeria.android.component.catalog.tableviewcells.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.ifxshop.R;

public class PricePerUnitController implements PriceObserver, ArticleObserver {

    private TextView _priceView;
    private Price.Observable _priceObservable;
    private Article.Observable _articleObservable;
    private boolean _hideCurrency;
    private Price _price;
    private Article _article;




    public PricePerUnitController(Context context, ViewGroup containerView) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.article_price_per_unit, containerView);
        _priceView = (TextView)view.findViewById(R.id.price);
        _hideCurrency = false;
    }





    // ArticleObserver
    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {

    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateView();
    }


    // PriceObserver
    @Override
    public void onPriceUnavailable(Ident32 priceId, int state, int error) {
        // Only the text is cleared; the stored price stays and is redrawn on the next article
        // update.
        reset();
    }

    @Override
    public void onPriceUpdated(Price price) {
        _price = price;
        updateView();
    }






    //Public API
    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        reset();
        // Cleared after reset so updateView draws nothing until the new article arrives.
        _article = null;
        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }

    public void setHideCurrency(boolean bHideCurrency) {
        // Takes effect on the next updateView; the current text is not redrawn.
        _hideCurrency = bHideCurrency;
    }


    public void setPrice(Price.Observable priceObservable) {
        if (_priceObservable != null) {
            _priceObservable.removeObserver(this);
        }

        reset();
        // Dropping the old price keeps a later article update from drawing it.
        _price = null;
        _priceObservable = priceObservable;
        _priceObservable.addObserver(this, true);
    }


    protected void reset() {
        _priceView.setText(null);
    }

    protected void updateView() {
        Price price = _price;
        Article article = _article;
        // Returns without clearing, so an invisible price leaves the previous text in place.
        if (price == null || !price.isVisible()) {
            return;
        }

        // Checked before the article, so an on-request price needs no article.
        if (price instanceof OnRequestPrice) {
            _priceView.setText(R.string.price_on_request);
            return;
        }

        if (article == null
                || !(article instanceof StandardArticle)) {
            return;
        }

        StandardArticle standardArticle = (StandardArticle)article;
        StringBuilder stringBuilder = new StringBuilder();
        Unit unit = (standardArticle).getPriceDisplayUnit();

        if (unit != null) {
            String unitName = unit.getName();
            int quantity = unit.getQuantity();

            // With no unit or a quantity of zero or less, the builder stays empty and the text is
            // cleared. With quantity 100 and unit name g, the text is the value of a QuantityPrice
            // for 100, then a slash, then g.
            if (quantity > 0) {
                QuantityPrice quantityPrice = new QuantityPrice(price, quantity);
                stringBuilder.append((_hideCurrency) ? quantityPrice.getValue().getFormattedValue() : quantityPrice.getValue().getFormattedValueWithCurrency());
                stringBuilder.append(" / ");
                stringBuilder.append(unitName);
            }
        }

        _priceView.setText(stringBuilder);
    }


}
