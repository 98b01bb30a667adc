/*
 * Drives the quantity button in a basket, list or order cell for one position: it observes the
 * article, the position, the basket and the position's availability, and redraws through
 * updateButton on every notification. The caller supplies both an article observable and a
 * position. The article only decides whether the button is enabled and drawn, while the shown
 * quantity and the availability come from the position. A position that is locked or read-only
 * disables the button and gets a locked drawable. Clicks hand both the article and the position to
 * the click strategy.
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
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * This button is included in list/basket/order in an article detail cell.
 * It observers position changes and basket changes to show the new quantity.
 * It is also necessary to observe the article to show that the article is unavailable.
 */
public class BasketPositionButton extends ArticleButtonBase implements ArticleButton,
        View.OnClickListener, ArticleObserver, PositionObserver, ListObserver, OnAvailabilityChangedListener {

    /**
     * Keyed by position rather than by article id; the position is handed over in setPosition.
     */
    protected final PositionAvailabilityProvider _availabilityProvider;
    protected final View _button;

    protected View _view;
    protected TextView _quantityView;
    protected Article.Observable _articleObservable;
    protected Article _article;
    protected Position _position;

    public BasketPositionButton(Context context, ViewGroup parent) {
        super(context, parent);

        // Inflated with attachToRoot true, so _view is the parent group itself.
        _view = LayoutInflater.from(context).inflate(R.layout.article_button, parent, true);
        _button = _view.findViewById(R.id.button);
        _button.setOnClickListener(this);
        _quantityView = (TextView) _view.findViewById(R.id.quantity);

        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class, context);
        // Uses the default stock context and reports changes back to onAvailabilityChanged.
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
        // Only redraws: _article keeps its last value, so the result differs only if the position
        // or the basket changed in the meantime.
        updateButton();
    }

    /**
     * the article needs to be provided by this call
     */
    @Override
    public void onClick(View view) {
        // _article may still be null if no article update has arrived since setArticle.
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
    public void onPositionUpdated(Position position) {
        // The notified position is not stored; updateButton reads _position, which is the object
        // given to setPosition.
        updateButton();
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
		/* nothing to do */
    }

    @Override
    public void setArticle(Article.Observable article) {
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
        // Unregisters from the old position so it no longer triggers redraws; the new position is
        // dereferenced below, so it must be non-null.
        if (_position != null) {
            _position.removeObserver(this);
        }
        _position = position;
        _position.addObserver(this, true);
        _availabilityProvider.setPosition(_position);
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
     * The button is enabled only when an article is loaded and a position is set that is neither
     * locked nor read-only. Example: an unlocked, writable position with quantity 4 shows "4" in
     * the QuantityCartButton style, colored by the availability of 4 units. A read-only position
     * shows the locked drawable in the QuantityButton style with no text.
     */
    protected void updateButton() {
        final Context context = getContext();

        final int quantity;
        final boolean locked;
        if (_position != null) {
            locked = _position.isLocked();
            quantity = _position.getQuantity();
        } else {
            locked = false;
            quantity = 0;
        }

        // A missing position counts as read-only, so the button stays disabled until setPosition
        // has been called.
        final boolean readOnly = _position == null || _position.isReadOnly();
        final boolean articleButtonEnabled = _article != null && !locked && !readOnly;
        this.setEnabled(articleButtonEnabled);

        final String quantityString;
        final Drawable buttonDrawable;
        final int textColor;
        if (_position != null && _article != null) {
            // Locked is checked before read-only, so a position that is both gets the
            // QuantityCartButton locked drawable.
            if (locked) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityCartButton);
                quantityString = null;
                textColor = 0;
            } else if (readOnly) {
                buttonDrawable = ButtonResourceUtil.getLockedButtonDrawable(context, R.style.QuantityButton);
                quantityString = null;
                textColor = 0;
            } else {
                final int style = R.style.QuantityCartButton;
                // Availability is asked for the full position quantity, not for a quantity step.
                final Availability availability = _availabilityProvider.getAvailability(quantity);
                final AvailabilityVisualizationStrategy visualization = getVisualizationStrategy();
                quantityString = String.valueOf(_position.getQuantity());
                textColor = visualization.getTextColor(availability);
                buttonDrawable = visualization.getButtonDrawable(availability, style);
            }
        } else {
            quantityString = null;
            buttonDrawable = null;
            // Text color 0 is transparent, matching the empty text.
            textColor = 0;
        }
        _button.setBackground(buttonDrawable);
        _quantityView.setText(quantityString);
        _quantityView.setTextColor(textColor);
    }
}
