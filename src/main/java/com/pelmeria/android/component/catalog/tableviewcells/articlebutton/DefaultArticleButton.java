/*
 * Drives the cart button in an article overview cell: it observes the article, the basket, the
 * user's role and the article's stock availability, and redraws through updateButton after each
 * notification. setArticle switches the observed article and keys the availability provider by the
 * new article id, while the article data itself arrives through onArticleUpdated. The button shows
 * how many units of the article are in the basket, changes style when that total is above zero,
 * and shows a locked look for locked articles. It follows ArticleDetailButton but uses the smaller
 * CartButton styles and the default stock context.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * This button is included in the article overview cell to show the article in basket and the corresponding quantity.
 * No position needed.
 */
public class DefaultArticleButton extends ArticleButtonBase implements View.OnClickListener, ArticleObserver,
        ListObserver, OnAvailabilityChangedListener, RoleObserver {

    protected View _view;
    protected View _button;
    protected TextView _quantityView;
    protected Article.Observable _articleObservable;
    protected Article _article;
    protected ArticleAvailabilityProvider _availabilityProvider;

    public DefaultArticleButton(Context context, ViewGroup parent) {
        super(context, parent);

        // Inflated with attachToRoot true, so _view is the parent group itself.
        _view = LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);
        _button = _view.findViewById(R.id.button);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        // Uses the default stock context, unlike the detail button; updates come back through
        // onAvailabilityChanged.
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        _button.setOnClickListener(this);

        final App app = getApp();
        // Role changes also cause a redraw; this observer is registered with false, while the
        // basket observer below gets true.
        app.getCurrentUser().addRoleObserver(this, false);
        app.getBasket().addObserver(this, true);
    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateButton();
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
		/* nothing to do */
    }

    /**
     * the article needs to be provided by this call
     */
    @Override
    public void onClick(View view) {
        // _article is null until the first onArticleUpdated after setArticle, so the strategy may
        // receive null; no position is passed.
        getClickStrategy().onClick(getContext(), _article, null);
    }

    @Override
    public void onListUpdated(PositionList basket) {
        updateButton();
    }

    @Override
    public void onListUnavailable(byte[] listId, int state, int error) {
		/* nothing to do */
    }

    @Override
    public void onAvailabilityChanged(@NonNull AvailabilityProvider component) {
        updateButton();
    }

    @Override
    public void onRoleUpdated(Role role) {
        updateButton();
    }

    /**
     * the article needs to be provided by this call
     */
    @Override
    public void setArticle(Article.Observable article) {
        // Detaches from the previous observable so that updates from the old article cannot
        // overwrite _article.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        reset();

        _articleObservable = article;
        _articleObservable.addObserver(this, true);

        // Availability is keyed by the id from the observable, which is known before the article
        // data loads.
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    @Override
    public void setPosition(Position position) {
	    /* not applicable */
    }

    @Override
    protected void setEnabled(boolean enabled) {
        _button.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void reset() {
        _article = null;
        _quantityView.setText(null);
    }

    /**
     * Example: an unlocked article with 2 units in the basket gets QuantityCartButton and the text
     * "2"; with none in the basket it gets CartButton and no text. A locked article gets the
     * locked CartButton drawable and the locked text color. Without an article the button is
     * disabled and has no background.
     */
    protected void updateButton() {
        final Context context = getContext();

        final Basket basket = getApp().getBasket();
        final int totalQuantity;
        final int userQuantityStep;
        if (_article != null) {
            totalQuantity = basket.getTotalQuantity(_article.getArticleId());
            userQuantityStep = _article.getQuantityStep();
        } else {
            totalQuantity = 0;
            userQuantityStep = 0;
        }

        final boolean locked = _article != null && _article.isLocked();

        final boolean articleButtonEnabled = _article != null && !locked;
        this.setEnabled(articleButtonEnabled);

        final String quantityString;
        final Drawable buttonDrawable;
        final int textColor;

        if (_article != null) {
            // Availability is queried for the article's quantity step, not for the basket total;
            // only the unlocked branch below uses the result.
            final Availability availability = _availabilityProvider.getAvailability(userQuantityStep);
            final AvailabilityVisualizationStrategy visualization = getVisualizationStrategy();

            if (locked) {
                final int style = R.style.CartButton;
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, style);
                quantityString = null;
                textColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                final int style;
                if (totalQuantity > 0) {
                    style = R.style.QuantityCartButton;
                    quantityString = String.valueOf(totalQuantity);
                } else {
                    style = R.style.CartButton;
                    quantityString = null;
                }
                buttonDrawable = visualization.getButtonDrawable(availability, style);
                textColor = visualization.getTextColor(availability);
            }
        } else {
            quantityString = null;
            buttonDrawable = null;
            // Color 0 is transparent in Android's ARGB ints, so the cleared quantity view shows
            // nothing.
            textColor = 0;
        }
        _button.setBackground(buttonDrawable);
        _quantityView.setText(quantityString);
        _quantityView.setTextColor(textColor);
	}


}
