/*
 * Adapts an Article to the quantity picker contract. A DefaultQuantityPickerModel serves as the
 * inner store: each article update copies unit, step, price and title into it inside one batch,
 * and the inner model's change callback is passed on to this class's own listeners. An
 * availability provider from the component factory reports changes that are passed on in the same
 * way. The maximum is not stored; it is computed on each call from the article's per-order limit
 * minus what the basket already holds. The title is exposed only when it has been enabled.
 */
package com.pelmeria.android.model.component.quantity_picker;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.availability.ArticleAvailabilityProvider;
import com.pelmeria.android.component.common.availability.AvailabilityProvider;
import com.pelmeria.android.component.common.availability.OnAvailabilityChangedListener;
import com.pelmeria.android.component.common.positionedit.QuantityStepUtil;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.stock.StockLoaderContext;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.utils.componentfactory.Factory;

public class ArticleQuantityPickerModel implements QuantityPickerModel, ArticleObserver, QuantityPickerModelListener,
        Observable.Notifier<QuantityPickerModelListener>, OnAvailabilityChangedListener {

    /**
     * Its notifier is this object, so each listener is told through notifyObserver below.
     */
    private Observable<QuantityPickerModelListener> _observable = new Observable<>(this);
    private DefaultQuantityPickerModel _model;
    private Article _article;
    private ArticleAvailabilityProvider _availabilityProvider;
    private boolean _useArticleNameAsTitle;
    
    public ArticleQuantityPickerModel(@NonNull Article article, boolean canDelete, boolean isEditing) {
        _article = article;
        // The quantity step starts at 1 until the first article update replaces it.
        _model = new DefaultQuantityPickerModel(1, canDelete, isEditing);
        // Inner model changes reach this wrapper through onQuantityPickerModelChanged and are
        // passed on to its listeners.
        _model.addQuantityPickerModelListener(this);
        article.addObserver(this, true);
        _availabilityProvider = Factory.instance.create(ArticleAvailabilityProvider.class,
                App.getInstance().getApplicationContext());
        // The provider calls back through onAvailabilityChanged, which notifies this model's
        // listeners.
        _availabilityProvider.init(StockLoaderContext.QUANTITY_PICKER, this);
        _availabilityProvider.setArticleId(article.getArticleId());
    }

    public ArticleQuantityPickerModel(@NonNull Article article) {
        this(article, false, false);
    }

    @Override
    public void notifyObserver(QuantityPickerModelListener listener, int eventType, Object eventData) {
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void onArticleUnavailable(Ident32 articleId, int state, int error) {

    }

    @Override
    public void onArticleUpdated(Article article) {
        // Batch mode silences the notification each setter would send, so listeners get one
        // callback from finishBatchUpdate instead of one per changed field.
        _model.beginBatchUpdate();
        _model.setBaseUnit(article.getBaseUnit());
        _model.setQuantityStep(article.getQuantityStep());
        // The minimum equals the step just set, which setQuantityStep has already raised to at
        // least 1; for example, an article step of 0 gives step 1 and minimum 1.
        _model.setMinimumQuantity(_model.getQuantityStep());
        _model.setPrice(article.loadPrice().getUnsafeModel());
        _model.setTitle(article.getName());
        // Packaging and price display units come only from StandardArticle; for other article
        // types the previously stored units stay unchanged.
        if (article instanceof StandardArticle) {
            StandardArticle standardArticle = (StandardArticle) article;
            _model.setPackagingUnit(standardArticle.getPackagingUnit());
            _model.setPriceDisplayUnit(standardArticle.getPriceDisplayUnit());
        }
        _model.finishBatchUpdate();
    }

    @Override
    public boolean canDelete() {
        return _model.canDelete();
    }

    @Override
    public boolean isEditing() {
        return _model.isEditing();
    }

    @Override
    public int getMaximumQuantity() {
        // The remaining allowance can go negative when the basket already exceeds the limit; for
        // example, limit 10 with 3 in the basket gives 7 before rounding to the step.
        int mpo = _article.getMaximumPerOrder();
        // Read from the app-wide basket on every call, so the result can change without any
        // notification from this model.
        int inBasket = App.getInstance().getBasket().getTotalQuantity(_article.getArticleId());
        int qtyRemaining = mpo - inBasket;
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
        return _model.getPrice();
    }

    @Nullable
    @Override
    public AvailabilityProvider getAvailabilityProvider() {
        return _availabilityProvider;
    }

    @Nullable
    @Override
    public String getTitle() {
        // The title is always copied into the inner model but is returned only after
        // setUseArticleNameAsTitle(true); with the default of false, callers get null.
        return _useArticleNameAsTitle ? _model.getTitle() : null;
    }

    @Override
    public void addQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        // A new listener is called back at once so it can render the current state without waiting
        // for a change.
        _observable.addObserver(listener);
        listener.onQuantityPickerModelChanged(this);
    }

    @Override
    public void removeQuantityPickerModelListener(@NonNull QuantityPickerModelListener listener) {
        _observable.removeObserver(listener);
    }

    /**
     * There is no batch check here, so every relayed change, availability change or title toggle
     * notifies immediately.
     */
    protected void notifyNow() {
        _observable.notifyObservers();
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model) {
        notifyNow();
    }

    @Override
    public void onAvailabilityChanged(@NonNull AvailabilityProvider provider) {
        notifyNow();
    }

    public void setUseArticleNameAsTitle(boolean useArticleNameAsTitle) {
        // Notifies only on an actual change, so repeated calls with the same value are silent.
        if (_useArticleNameAsTitle != useArticleNameAsTitle) {
            _useArticleNameAsTitle = useArticleNameAsTitle;
            notifyNow();
        }
    }
}
