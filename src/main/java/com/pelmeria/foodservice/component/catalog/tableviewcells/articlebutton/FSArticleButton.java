/*
 * Drives the basket area of a catalog article cell: a price-per-unit frame, a basket-price frame,
 * a quantity frame and a basket icon. setArticle hands the article observable to the per-unit
 * price and quantity controllers, then observes the article and the basket. Basket list updates
 * look up this article's position and pass it to setPosition. Article and position updates,
 * setArticle, setPosition and a changed basket-cell flag all end in updateButton. It enables the
 * cell for an unlocked article, then sets each frame's visibility and the icon from that state,
 * the basket quantity and the flag.
 */
package com.pelmeria.foodservice.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebutton.ArticleButtonBase;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.foodservice.component.catalog.tableviewcells.ViewAwareArticleButtonClickStrategy;
import com.pelmeria.foodservice.component.catalog.tableviewcells.price.FSBasketPriceController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.price.FSPricePerUnitController;
import com.pelmeria.foodservice.lib.R;

public class FSArticleButton extends ArticleButtonBase implements ArticleObserver, ListObserver,
        PositionObserver {

    /**
     * A plain View created in the constructor and returned by getView, not one of the passed
     * frames.
     */
    @NonNull
    private final View _view;

    @NonNull
    private final ImageView _iconView;

    @Nullable
    private Article _article;

    @Nullable
    private Position _position;

    @Nullable
    private Article.Observable _articleObservable;

    /**
     * Color applied to the per-unit price while the article is locked or not yet known.
     */
    private final int _lockedColor;

    private ViewGroup _pricePerUnitFrame;

    private ViewGroup _basketPriceFrame;

    private ViewGroup _quantityFrame;

    private FSPricePerUnitController _pricePerUnitController;

    private FSBasketPriceController _basketPriceController;

    private FSQuantityBaseUnitController _quantityController;

    /**
     * When true, an enabled cell shows the basket price in place of the per-unit price.
     */
    private boolean _isBasketCell;

    public FSArticleButton (@NonNull Context context, @NonNull ViewGroup price, @NonNull ViewGroup basketPrice, @NonNull ViewGroup quantity, @NonNull  ImageView icon, boolean isBasketCell) {
        super(context, price);
        _iconView = icon;
        _view = new View(context);
        _isBasketCell = isBasketCell;

        _lockedColor = ContextCompat.getColor(context, R.color.text_article_locked);

        _pricePerUnitFrame = price;
        _pricePerUnitController = new FSPricePerUnitController(context, _pricePerUnitFrame);
        _pricePerUnitController.setHideCurrency(false);

        _basketPriceFrame = basketPrice;
        _basketPriceController = new FSBasketPriceController(context, _basketPriceFrame);

        _quantityFrame = quantity;
        _quantityController = new FSQuantityBaseUnitController(context, _quantityFrame);

        // The basket-price frame gets no click listener, so only these three views reach onClick.
        price.setOnClickListener(this);
        quantity.setOnClickListener(this);
        icon.setOnClickListener(this);

    }

    @Override
    public View getView() {
        return _view;
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {
    }

    @Override
    public void onArticleUpdated(Article article) {
        _article = article;
        updateButton();
    }

    @Override
    public void onClick(View v) {
        ArticleButtonClickStrategy clickStrategy = getClickStrategy();
        // A view-aware strategy also receives the clicked view; in both branches the article and
        // position may still be null.
        if (clickStrategy instanceof ViewAwareArticleButtonClickStrategy) {
            ((ViewAwareArticleButtonClickStrategy)clickStrategy).onClick(_context, v, _article, _position);
        } else {
            clickStrategy.onClick(_context, _article, _position);
        }
    }

    @Override
    public void onListUnavailable(@NonNull byte[] listId, int state, int error) {
    }

    @Override
    public void onListUpdated(PositionList positionList) {
        // Relies on setArticle having stored the observable before it registered on the basket.
        setPosition(positionList.getPosition(_articleObservable.getArticleId()));
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
    }

    @Override
    public void onPositionUpdated(Position position) {
        updateButton();
    }

    @Override
    public void setArticle(Article.Observable articleObservable) {
        // Clear previous relation
        if (_articleObservable != null) {
            _articleObservable.removeObserver(this);
        }

        _articleObservable = articleObservable;
        // Dropping the old snapshot makes updateButton disable the cell until the new article
        // reports.
        _article = null;
        updateButton();
        _pricePerUnitController.setArticle(_articleObservable);
        _quantityController.setArticle(_articleObservable);

        _articleObservable.addObserver(this, true);

        getApp().getBasket().addObserver(this, true);
    }

    @Override
    public void setPosition(Position position) {
        // The same reference returns early, so repeated basket updates for an unchanged position
        // do not re-register observers or reload the price.
        if (_position == position) {
            return;
        }

        _position = position;
        // For null only the field is cleared; updateButton then treats the cell as having no
        // position.
        if (_position != null) {
            _position.addObserver(this, true);
            _quantityController.setPosition(position);
            QuantityPriceObservable priceObservable = _position.loadPrice();
            _basketPriceController.setPrice(priceObservable);
        }

        updateButton();
    }

    @Override
    protected void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        // Every change of the enabled state, including the one made from updateButton(),
        // recomputes the visuals.
        updateButton(enabled);
    }

    public void setIsBasketCell(boolean isBasketCell) {
        if (_isBasketCell != isBasketCell) {
            _isBasketCell = isBasketCell;
            updateButton();
        }
    }

    private void updateButton() {
        setEnabled(_article != null && !_article.isLocked());
    }

    private void updateButton(boolean enabled) {
        _iconView.setEnabled(enabled);

        // Needs a positive basket quantity, not just a position: a quantity of 0 keeps the
        // quantity frame hidden and the empty basket icon.
        boolean hasPosition = _position != null && App.getInstance().getBasket().getTotalQuantity(_position) > 0;

        _pricePerUnitController.setTextColor(enabled ? null : _lockedColor);
        // Example: an enabled basket cell with quantity 2 shows the quantity and basket price and
        // hides the per-unit price. A disabled cell hides both and shows the per-unit price in the
        // locked color.
        _quantityFrame.setVisibility(enabled && hasPosition ? View.VISIBLE : View.GONE);
        _basketPriceFrame.setVisibility(enabled && _isBasketCell ? View.VISIBLE : View.GONE);
        _pricePerUnitFrame.setVisibility(enabled && _isBasketCell ? View.GONE : View.VISIBLE);

        if (!enabled) {
            _iconView.setImageResource(R.drawable.basket_lock);

        } else {
            _iconView.setImageResource(hasPosition ? R.drawable.basket_filled : R.drawable.basket);
        }

    }
}
