/*
 * Drives the quantity button in a list cell for one list position: it observes the article, the
 * position, the basket and the position's availability, and redraws through updateButton on each
 * notification. The caller supplies an article observable and a position. The article decides
 * whether the button is enabled and drawn, while the position supplies the list quantity and the
 * lock state. When the basket reports a total above zero for the position, the button shows that
 * total in cart style; otherwise it shows the position's own quantity in the plain quantity style.
 * Clicks pass both the article and the position to the click strategy.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.component.common.availability.Availability;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.component.common.stock.ButtonResourceUtil;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * This button is included in list in an article detail cell.
 * It observers position changes and basket changes to show the new quantity.
 * It is also necessary to observe the article to show that the article is unavailable.
 */
public class ListPositionButton extends ArticleButtonBase implements ArticleButton,
        View.OnClickListener, ArticleObserver, PositionObserver, ListObserver, OnAvailabilityChangedListener {

    /**
     * Keyed by position; the position is handed over in setPosition.
     */
    protected final PositionAvailabilityProvider _availabilityProvider;

    protected View _view;
    protected final View _button;
    protected TextView _quantityView;
    protected Article.Observable _articleObservable;
    protected Article _article;
    protected Position _position;

    public ListPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        // Inflated with attachToRoot true, so _view is the parent group itself.
        _view = LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);
        _button = _view.findViewById(R.id.button);
        _button.setOnClickListener(this);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        // Uses the default stock context; changes come back through onAvailabilityChanged.
        _availabilityProvider.init(StockLoaderContext.DEFAULT, this);

        getApp().getBasket().addObserver(this, true);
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
        // _article may be null before the first article update arrives after setArticle.
        getClickStrategy().onClick(getContext(), _article, _position);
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
    public void onPositionUpdated(Position position) {
        // The notified position replaces the field, so updateButton reads the object delivered by
        // the observer.
        _position = position;
        updateButton();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
		/* nothing to do */
    }

    @Override
    public void setArticle(Article.Observable article) {
        // Detaches from the old observable so that a previous article cannot overwrite _article.
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        // Clears the article and the quantity text before the new observable is attached.
        reset();

        _articleObservable = article;
        _articleObservable.addObserver(this, true);
    }

    @Override
    public void setPosition(Position position) {
        // Unregisters from the old position before switching; the new position is dereferenced
        // below, so it must be non-null.
        if (_position != null) {
            _position.removeObserver(this);
        }
        _availabilityProvider.setPosition(position);
        _position = position;
        _position.addObserver(this, true);
        _availabilityProvider.setPosition(_position);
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
     * Lock state comes from the position, not from the article, and a missing position counts as
     * unlocked. Example: a position with quantity 5 and a basket total of 2 shows "2" in the
     * QuantityCartButton style; with a basket total of 0 it shows "5" in the QuantityButton style.
     * Both cases color by the availability of 5 units.
     */
    protected void updateButton() {
        final Context context = getContext();

        final Basket basket = getApp().getBasket();
        final int totalQuantity;
        final int quantity;
        final boolean locked;
        final int cartQuantityStep;
        if (_position != null) {
            quantity = _position.getQuantity();
            totalQuantity = basket.getTotalQuantity(_position);
            locked = _position.isLocked();
            // The position quantity itself is used as the quantity for the availability query.
            cartQuantityStep = quantity;
        } else {
            quantity = 0;
            totalQuantity = 0;
            locked = false;
            cartQuantityStep = 0;
        }

        final boolean articleButtonEnabled = _article != null && !locked;
        this.setEnabled(articleButtonEnabled);

        final String quantityString;
        final Drawable buttonDrawable;
        final int textColor;

        if (_article != null) {
            // Locked positions get the locked drawable, no text and a transparent text color.
            if (locked) {
                final int style = R.style.QuantityCartButton;
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, style);
                quantityString = null;
                textColor = 0;
            } else {
                final int style;
                if (totalQuantity > 0) {
                    style = R.style.QuantityCartButton;
                    quantityString = String.valueOf(totalQuantity);
                } else {
                    style = R.style.QuantityButton;
                    quantityString = String.valueOf(quantity);
                }
                final Availability availability = _availabilityProvider.getAvailability(cartQuantityStep);
                final AvailabilityVisualizationStrategy visualization = getVisualizationStrategy();
                buttonDrawable = visualization.getButtonDrawable(availability, style);
                textColor = visualization.getTextColor(availability);
            }
        } else {
            quantityString = null;
            buttonDrawable = null;
            // Without an article the button is disabled, has no background and shows nothing.
            textColor = 0;
        }
        _button.setBackground(buttonDrawable);
        _quantityView.setText(quantityString);
        _quantityView.setTextColor(textColor);
    }

}
