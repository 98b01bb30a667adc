/*
 * Drives the quantity picker for an existing Position. The position is held in an
 * ObservableSwapper. Each update or unavailable event replaces the inner model: article positions
 * get a fresh ArticleQuantityPickerModel, and anything else gets a blank
 * DefaultQuantityPickerModel. Changes from the inner model and from the availability provider are
 * passed on to this model's own listeners. The price comes from the base price of a configured
 * article position, or otherwise from the inner model. The maximum is recomputed on each call from
 * per-order limits and basket quantities, and editing is always reported as true.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.availability.PositionAvailabilityProvider;
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.shop.article.MaximumPerOrderUtil;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.model.user.position.ArticlePosition;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

public class PositionQuantityPickerModel implements QuantityPickerModel, PositionObserver, QuantityPickerModelListener,
Observable.Notifier<QuantityPickerModelListener>, OnAvailabilityChangedListener {

    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    /**
     * Holds the current position; get() returns it, or null, for the computations below.
     */
    private ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<>(this);
    @NonNull
    private QuantityPickerModel _model = createDefaultModel();
    private PositionAvailabilityProvider _availabilityProvider;
    /**
     * Null means no override, and canDelete then asks the position instead.
     */
    private Boolean _canDelete;
    /**
     * Set in setPosition; true only when the current user's basket contains the position and
     * forceUseOtherBasketQuantity is false.
     */
    private boolean _useOtherBasketQuantity;
    /**
     * Base price of a ConfigArticlePosition, or null so that getPrice falls back to the inner
     * model.
     */
    private Price _price;

    public PositionQuantityPickerModel(@NonNull Position position) {
        this(position, false);
    }

    public PositionQuantityPickerModel(@NonNull Position position, boolean useOtherBasketQuantity) {
        // The provider must exist before setPosition runs, because setPosition hands the position
        // to it.
        _availabilityProvider = Factory.instance.create(PositionAvailabilityProvider.class,
                App.getInstance().getApplicationContext());
        _availabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this);
        setPosition(position, useOtherBasketQuantity);
    }

    @Override
    public void notifyObserver(QuantityPickerModelListener listener, int eventType, Object eventData) {
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void onPositionUpdated(Position position) {
        // The price is read from the position held by the swapper, not from the argument.
        updatePrice();
        // A new inner model is built on every update, even for the same article, and
        // setQuantityPickerModel moves this listener onto it.
        setQuantityPickerModel(createModelWithPosition(position));
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        updatePrice();
        // Without a position the inner model is a blank default: step 1, minimum 0, and no units,
        // price or title.
        setQuantityPickerModel(createModelWithPosition(null));
    }

    @Override
    public void onAvailabilityChanged(@NonNull AvailabilityProvider provider) {
        notifyNow();
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model) {
        notifyNow();
    }

    @Override
    public boolean canDelete() {
        // An explicit setCanDelete value wins over the position's own deletable flag.
        if (_canDelete != null) {
            return _canDelete;
        }
        Position p = _positionSwapper.get();
        return p != null && p.isDeletable();
    }

    @Override
    public boolean isEditing() {
        return true;
    }

    @Override
    public int getMaximumQuantity() {
        // Starts from the absolute maximum, which stays the base when there is no position or the
        // position is neither a ConfigArticlePosition nor a StandardArticlePosition.
        int qtyRemaining = MaximumPerOrderUtil.getAbsoluteMaximum();
        Position position = _positionSwapper.get();
        if (position != null) {
            int inBasket = 0;
            if (position instanceof ConfigArticlePosition) {
                // For configured articles the position computes the remainder itself; the basket
                // share passed in is its own quantity only when _useOtherBasketQuantity is set,
                // and 0 otherwise.
                inBasket = _useOtherBasketQuantity ? position.getQuantity() : 0;
                qtyRemaining = position.maximumPerOrderRemainingWithBasketPositionQuantity(inBasket);
            } else if (position instanceof StandardArticlePosition) {
                StandardArticlePosition _position = (StandardArticlePosition) position;
                Ident32 articleId = _position.getArticleId();
                // Example: the basket holds 5 of this article and this position, already in the
                // basket, holds 2, so 5 - 2 = 3 is counted, and a limit of 10 leaves 7.
                inBasket = App.getInstance().getBasket().getTotalQuantity(articleId);
                // Taking away the position's own quantity stops it from counting against itself
                // when it already sits in the basket.
                if (_useOtherBasketQuantity) {
                    inBasket -= position.getQuantity();
                }
                qtyRemaining = getMaxPerOrder(_position) - inBasket;
            }
        }
        // Rounded with the inner model's step, which is 1 for the blank default.
        return QuantityStepUtil.floorToQuantityStep(qtyRemaining, getQuantityStep());
    }

    @Override
    public int getMinimumQuantity() {
        return _model.getMinimumQuantity();
    }

    @Override
    public int getQuantityStep() {
        return _model.getQuantityStep();
    }

    @Nullable
    @Override
    public String getBaseUnit() {
        return _model.getBaseUnit();
    }

    @Nullable
    @Override
    public Unit getPackagingUnit() {
        return _model.getPackagingUnit();
    }

    @Nullable
    @Override
    public Unit getPriceDisplayUnit() {
        return _model.getPriceDisplayUnit();
    }

    @Nullable
    @Override
    public Price getPrice() {
        // A configured article's base price takes precedence over the inner model's price.
        return _price != null ? _price : _model.getPrice();
    }

    @Nullable
    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        return _availabilityProvider;
    }

    @Nullable
    @Override
    public String getTitle() {
        return _model.getTitle();
    }

    @Override
    public void addQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        _observable.addObserver(listener);
        // A new listener is called back at once with the current state.
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    public void setCanDelete(@Nullable Boolean canDelete) {
        // Notifies only when the override changes; passing null restores the answer taken from the
        // position.
        if (_canDelete != canDelete) {
            _canDelete = canDelete;
            notifyNow();
        }
    }

    public void setPosition(Position position, boolean forceUseOtherBasketQuantity) {
        // Availability follows the given position even when the swapper reports no change.
        _availabilityProvider.setPosition(position);
        _useOtherBasketQuantity = App.getInstance().getCurrentUser().getBasket().containsPosition(position) &&
                !forceUseOtherBasketQuantity;
        // For the same position no swap happens, but the basket flag and the provider above have
        // still been refreshed.
        if (_positionSwapper.needsSwapping(position)) {
            _positionSwapper.swapAndNotify(position);
        }
    }

    protected void notifyNow() {
        _observable.notifyObservers();
    }

    protected int getMaxPerOrder(StandardArticlePosition position) {
        StandardArticle article = position.getArticle();
        // A missing or unavailable article falls back to the absolute maximum instead of its own
        // per-order limit.
        int maxPerOrder = article != null && article.isAvailable() ?
                article.getMaximumPerOrder() : MaximumPerOrderUtil.getAbsoluteMaximum();
        return maxPerOrder;
    }

    protected QuantityPickerModel createModelWithPosition(@Nullable Position position) {
        QuantityPickerModel result = createDefaultModel();
        // Null and non-article positions both get the blank default, since instanceof is false for
        // null.
        if (position instanceof ArticlePosition) {
            ArticlePosition articlePosition = (ArticlePosition)position;
            // The wrapper is built with canDelete and isEditing set to false; this class answers
            // those two questions itself.
            ArticleQuantityPickerModel model = new ArticleQuantityPickerModel(articlePosition.getArticleObservable().getUnsafeModel());
            result = model;
        }
        return result;
    }

    @NonNull
    private DefaultQuantityPickerModel createDefaultModel() {
        return new DefaultQuantityPickerModel(1, false, false);
    }

    private void setQuantityPickerModel( QuantityPickerModel model) {
        // Reference check: the old model loses this listener before the new one gains it, and
        // adding the listener triggers an immediate callback that notifies this model's listeners.
        if (_model != model) {
            if (_model != null) {
                _model.removeQuantityPickerModelListener(this);
            }
            _model = model;
            if (_model != null) {
                _model.addQuantityPickerModelListener(this);
            }
        }
    }

    private void updatePrice() {
        Position position = _positionSwapper.get();
        if (position instanceof ConfigArticlePosition) {
            // Only configured article positions supply a price here, and it is the base price that
            // is used.
            _price = position.loadPrice().getBasePrice().getUnsafeModel();
        } else {
            _price = null;
        }
    }
}
