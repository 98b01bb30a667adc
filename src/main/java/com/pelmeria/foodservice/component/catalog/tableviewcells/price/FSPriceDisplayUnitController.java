/*
 * Fills a given text view with an article's price display unit, optionally prefixed by a currency
 * symbol in the form currency/unit. It observes the article and the user's price visibility, and
 * callers push the currency in. All three inputs lead to updateView, which clears the text while
 * the article is missing or prices are hidden.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.price;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.user.PriceVisibilityListener;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.resources.article.Unit;

import java.util.Objects;

public class FSPriceDisplayUnitController
        implements ArticleObserver, PriceVisibilityListener {

    private boolean _hideCurrency;
    private Article.Observable _articleObservable;
    private Article _article;
    private TextView _unitView;
    /**
     * Stored as a single color int, so setTextColor(null) restores the color current at
     * construction rather than a color state list.
     */
    private final int _defaultColor;
    private boolean _isPriceVisible;
    private String _currency;


    public FSPriceDisplayUnitController(TextView priceDisplayUnitView) {
        _unitView = priceDisplayUnitView;
        _defaultColor = priceDisplayUnitView.getCurrentTextColor();
        _hideCurrency = false;

        // Get it up-to-date with latest messaging about price visibility.
        App app = App.getInstance();
        User user = app.getCurrentUser();
        user.addPriceVisibilityListener(this, true);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
        // noop
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateView();
    }

    @Override
    public void onPriceVisibilityChanged(boolean grossVisible, boolean netVisible) {
        _isPriceVisible = grossVisible || netVisible;
        updateView();
    }

    public void setCurrency(String currency) {
        // Objects.equals treats two nulls as equal, so repeating the same currency, including
        // null, skips the redraw.
        if (!Objects.equals(_currency, currency)) {
            _currency = currency;
            updateView();
        }
    }

    public void setHideCurrency(boolean hideCurrency) {
        // There is no redraw here; the new setting shows on the next article, visibility or
        // currency change.
        _hideCurrency = hideCurrency;
    }

    public void setArticle(Article.Observable articleObservable) {
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // The text is cleared and the old article dropped before subscribing, so the previous
        // article's unit is not shown while the new one loads.
        reset();
        _article = null;
        _articleObservable = articleObservable;
        _articleObservable.addObserver(this, true);
    }

    public void setTextColor(@Nullable Integer color) {
        if (color != null) {
            _unitView.setTextColor(color);
        } else {
            _unitView.setTextColor(_defaultColor);
        }
    }

    // MARK: - Private Helpers

    private String getUnitText() {
        // Returns null if the article has no price display unit.
        String text = null;

        // updateView calls this only with a non-null article; the cast requires a StandardArticle,
        // and any other article type throws ClassCastException.
        StandardArticle article = (StandardArticle)_article;
        Unit priceUnit = article.getPriceDisplayUnit();

        if (priceUnit != null) {
            text = priceUnit.getName();
        }

        return text;
    }

    private void reset() {
        _unitView.setText(null);
    }

    private void updateView() {
        if (_article == null || _isPriceVisible == false) {
            reset();
        } else {
            String unit = getUnitText();
            String displayString = unit;
            // Example: currency "$" and unit "kg" give "$/kg". With _hideCurrency set or an empty
            // currency, only "kg" is shown.
            if (!_hideCurrency && !TextUtils.isEmpty(_currency)) {
                displayString = _currency + "/" + unit;
            }

            _unitView.setText(displayString);
        }
    }
}
