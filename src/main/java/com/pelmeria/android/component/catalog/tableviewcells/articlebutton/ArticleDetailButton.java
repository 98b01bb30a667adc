/*
 * Drives the large cart button in the article detail bar: it inflates its layout into the parent,
 * observes the article, the basket, the user's role and the stock availability, and redraws
 * through updateButton on every notification. setArticle swaps the observed article and points the
 * availability provider at the new article id, while the article data itself arrives later through
 * onArticleUpdated. The button shows the basket's total quantity for the article, a locked look
 * for locked articles, and availability-dependent colors otherwise. Clicks pass the current
 * article, with no position, to the click strategy.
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
 * This button is included in the ArticleBar in horizontal orientation.
 * No position needed.
 */
public class ArticleDetailButton extends ArticleButtonBase implements View.OnClickListener,
        ArticleObserver, RoleObserver, ListObserver, OnAvailabilityChangedListener {

    protected View _view;
    protected View _button;
    protected TextView _quantityView;
    protected Article.Observable _articleObservable;
    protected Article _article;
    protected ArticleAvailabilityProvider _availabilityProvider;

    public ArticleDetailButton(Context context, ViewGroup parent) {
        super(context, parent);

        // Inflated with attachToRoot true, so the returned view is the parent itself and the
        // lookups below search the whole parent.
        _view = LayoutInflater.from(context).inflate(R.layout.article_detail_button, parent, true);
        _button = _view.findViewById(R.id.button);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);
        // The provider uses the article-detail stock context and reports every change back to
        // onAvailabilityChanged on this object.
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class, context);
        _availabilityProvider.init(StockLoaderContext.ARTICLE_DETAIL, this);

        _button.setOnClickListener(this);

        final App app = getApp();
        // Basket changes and role changes both lead to a full redraw through updateButton.
        app.getBasket().addObserver(this, true);
        app.getCurrentUser().addRoleObserver(this, true);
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
        // _article stays null until the first onArticleUpdated after setArticle, so the strategy
        // can receive a null article; the strategy must be set before the first click.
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
    public void onRoleUpdated(Role role) {
        updateButton();
    }

    @Override
    public void setArticle(Article.Observable article) {
        // Unregisters from the previous observable before replacing it, so updates from an older
        // article can no longer overwrite _article.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Clears the old article and its quantity text before the new observable is attached, so
        // nothing from the previous article stays visible.
        reset();

        _articleObservable = article;
        _articleObservable.addObserver(this, true);

        // Availability is keyed by the id taken from the observable, which is known before the
        // article data has loaded.
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    @Override
    public void setPosition(Position position) {
	    /* not applicable */
    }

    @Override
    public void onAvailabilityChanged(@NonNull AvailabilityProvider component) {
        updateButton();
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
     * Recomputes the enabled state, background, quantity text and text color from _article, the
     * basket and the availability provider. Example: an unlocked article with 3 units in the
     * basket gets the QuantityCartButtonBig style and the text "3"; with 0 units it gets
     * CartButtonBig and no text. With no article loaded the button is disabled and has no
     * background.
     */
    protected void updateButton() {
        final Context context = getContext();
        final Basket basket = getApp().getBasket();
        final int totalQuantity;
        final int userQuantityStep;
        if (_article != null) {
            totalQuantity = basket.getTotalQuantity(_article.getArticleId());
            // Availability is later queried for the article's quantity step, not for the basket
            // total.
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
            // Locked articles skip the availability lookup and use the fixed locked drawable and
            // locked text color.
            if (locked) {
                final int style = R.style.CartButtonBig;
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, style);
                quantityString = null;
                textColor = ButtonResourceUtil.getLockedTextColor(context);
            } else {
                final int style;
                if (totalQuantity > 0) {
                    style = R.style.QuantityCartButtonBig;
                    quantityString = String.valueOf(totalQuantity);
                } else {
                    style = R.style.CartButtonBig;
                    quantityString = null;
                }
                final Availability availability = _availabilityProvider.getAvailability(userQuantityStep);
                final AvailabilityVisualizationStrategy visualization = getVisualizationStrategy();
                buttonDrawable = visualization.getButtonDrawable(availability, style);
                textColor = visualization.getTextColor(availability);
            }
        } else {
            quantityString = null;
            buttonDrawable = null;
            // In Android's ARGB color ints, 0 is fully transparent, so the empty quantity view
            // draws nothing.
            textColor = 0;
        }
        _button.setBackground(buttonDrawable);
        _quantityView.setText(quantityString);
        _quantityView.setTextColor(textColor);
    }
}
