package com.pelmeria.android.model.user.position;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.QuantityPrice;
import com.pelmeria.android.model.shop.price.QuantityPriceObservable;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.List;

/**
 * Base position model wrapping a resource position. It owns lazily created observables for itself
 * and for its quantity price.
 */
public abstract class Position extends ResourceModel<com.pelmeria.android.resources.position.Position> implements ModelObservable<PositionObserver> {

    private final static boolean LOG_DEBUG = false;

    private PositionList _positionList;
    private Observable _observable;
    private QuantityPriceObservable _quantityPriceObservable;
    private Price _inlinePrice;

    private PositionValidity _validity = PositionValidity.VALID;

    public Position() {
    }

    @Override
    public Position clone() {
        // Cloning is unsupported. Use copy(PositionFactory) or copyForEditing.
        throw new RuntimeException("not implemented yet");
    }

    @Override
    public Position copyForEditing() {
        Position pos = (Position) super.copyForEditing();

        // carry over the position list to the editing copy
        pos._positionList = _positionList;
        return pos;
    }

    public synchronized void destroy() {
        if (_observable != null) {
            _observable.destroy();
            _observable = null;
        }
    }

    @Override
    public void save() {
        super.save();
    }

    @Override
    @NonNull
    public String toString() {
        PositionList p = getPositionList();

        return super.toString() + ", positionList=" + (p != null ? p.getClass().getSimpleName() : null) + "\n";
    }

    @Override
    public void addObserver(PositionObserver observer, boolean synchronous) {
        getObservable().addObserver(observer, synchronous);
    }

    @Override
    public void removeObserver(PositionObserver observer) {
        getObservable().removeObserver(observer);
    }

    @Override
    protected void onStateChanged(@NonNull ResourceModelState state) {
        super.onStateChanged(state);

        // Prices are refreshed only once the resource is available, so the inline price reflects
        // loaded data.
        if (state.isAvailable()) {
            updateInlinePrice();
            updateQuantityPriceObservable();
        }

        // Observers are notified on every state change, including unavailable states.
        getObservable().notifyOnStateChanged(state);
    }

    /**
     * Check whether the current quantity is a multiple of the passed quantity
     * step an adjust quantity in that case.
     *
     * @param step The step to check against. Must be positive.
     * @return {@code true} if the quantity of this position has been adjusted
     * to be multiple of {@code step}; {@code false} if this is not
     * necessary.
     */
    public boolean adjustToQuantityStep(int step) {
        boolean updated = false;

        int quantity = getQuantity();
        // Rounds up to the next multiple. Example: quantity 7, step 3 gives ceil(7/3)·3 = 9. A
        // step of zero throws ArithmeticException.
        if (quantity % step != 0) {
            setQuantity((int) Math.ceil((double) quantity / step) * step);
            updated = true;
        }

        return updated;
    }

    public void commitEditing() {
        // The original is marked before it is updated from this editing copy, so the list records
        // the original instance.
        markAsModified();
        updateOriginal();

        dispatchOnStateChanged();
    }

    public abstract boolean isEquivalent(@Nullable Position anotherPosition);

    public Position copy(PositionFactory posFactory) {
        Position pNew = createSpecificCopy(posFactory);
        if (pNew != null) {
            try {
                pNew.setUserRemark(getUserRemark());
                // Fields are cloned so the copy does not share mutable fields with the source.
                pNew.setFields(getFields().clone());
            } catch (CloneNotSupportedException e) {
                throw new RuntimeException(e);
            }
        }

        return pNew;
    }

    protected abstract Position createSpecificCopy(PositionFactory posFactory);

    public Observable getObservable() {
        if (_observable == null) {
            _observable = new Observable(this);
        }

        return _observable;
    }

    public com.pelmeria.android.resources.position.Position getPosition() {
        return getInstance();
    }

    public byte[] getPositionId() {
        return getId().getBytes();
    }

    public PositionList getPositionList() {
        return _positionList;
    }

    public int getQuantity() {
        return getInstance().getQuantity();
    }

    public boolean isReadOnly() {
        return getInstance().isReadOnly();
    }

    /**
     * Get the user remark, if any.
     *
     * @return The remark text or {@code null} if none.
     */
    @Nullable
    public String getUserRemark() {
        return getInstance().getUserRemark();
    }

    /**
     * Get the list of shop remarks. Each remark has a
     * {@linkplain InfoMessage.Type type} and a text.
     *
     * @return The list of shop remarks. You should not modify the returned list.
     */
    @NonNull
    public List<InfoMessage> getShopRemarks() {
        return getInstance().getShopRemarks();
    }

    /**
     * <b>Warning:</b> this can return {@code null}.
     *
     * @return the base price of this position: the inline price if present, else
     * the default price.
     */
    @Nullable
    public Price getBasePrice() {
        return getQuantityPriceObservable().getBasePrice().getUnsafeModel();
    }

    private void updateInlinePrice() {
        _inlinePrice = Price.createTempOrNull(getInstance().getPrice());
    }

    public Price getInlinePrice() {
        return _inlinePrice;
    }

    private void updateQuantityPriceObservable() {
        if (_quantityPriceObservable != null) {
            int quantity = getQuantity();

            Price oldPrice = _quantityPriceObservable.getUnsafeModel();
            // -1 forces a notification when no valid previous quantity is known
            int oldQuantity = oldPrice instanceof QuantityPrice && oldPrice.isAvailable()
                    ? ((QuantityPrice) oldPrice).getQuantity() : -1;

            QuantityPrice newPrice = new QuantityPrice(loadPriceInternal(), quantity);
            // Observers move to the new price object, so subscribers stay attached across
            // recalculation.
            newPrice.adoptObservers(oldPrice);

            _quantityPriceObservable.setModel(newPrice);

            // Notify only when the quantity changed; an unknown old quantity of -1 always differs.
            if (oldQuantity != quantity) {
                _quantityPriceObservable.notifyOnStateChanged(_quantityPriceObservable.getState());
            }
        }
    }

    public PositionFields getFields() {
        return getInstance().getFields();
    }

    public PositionValidity getValidity() {
        return _validity;
    }

    public boolean isDeletable() {
        PositionList positionList = getPositionList();
        boolean protectedFromDeletion = positionList != null && positionList.isReadOnly();

        return !isReadOnly() && !protectedFromDeletion;
    }

    /**
     * @return True if the position may be modified; false if not, e.g. because
     * it is locked.
     * @see #isLocked()
     */
    public boolean isModifiable() {
        return !isReadOnly() && !isLocked();
    }

    public QuantityPriceObservable loadPrice() {
        return getQuantityPriceObservable();
    }

    public void markAsModified() {
        Position origin = (Position) getOriginalModel();
        if (origin != null) {

            // Editing copies report their original, so the list tracks the stored instance and not
            // the copy. This throws if no list is set.
            _positionList.markAsModified(origin);
        } else {
            _positionList.markAsModified(this);
        }
    }

    protected QuantityPriceObservable getQuantityPriceObservable() {
        if (_quantityPriceObservable == null) {
            _quantityPriceObservable = QuantityPrice.load(loadPriceInternal(), getQuantity());
        }

        return _quantityPriceObservable;
    }

    public void notifyObservers() {
        dispatchOnStateChanged();
    }

    /**
     * Saves the position (deletes if quantity is zero)
     */
    public void savePosition() {
        commitEditing();

        PositionList lst = getPositionList();
        // A quantity of zero removes the position before the list is saved.
        if (getQuantity() == 0) {
            lst.deletePosition(this);
        }

        lst.save();
    }

    public void setPositionList(PositionList positionList) {
        this._positionList = positionList;
    }

    public void setQuantity(int quantity) {

        // The resource quantity is updated first; the price observable may be created here from
        // the new quantity.
        getInstance().setQuantity(quantity);

        QuantityPriceObservable obs = getQuantityPriceObservable();
        obs.setQuantity(quantity);
    }

    public void setUserRemark(@Nullable String userRemark) {
        getInstance().setUserRemark(userRemark);
    }

    /**
     * Set the list of shop remarks. Each remark has a
     * {@linkplain InfoMessage.Type type} and a text.
     *
     * @param remarks The list of remarks.
     */
    public void setShopRemarks(@Nullable List<InfoMessage> remarks) {
        getInstance().setShopRemarks(remarks);
    }

    public void setFields(PositionFields fields) {
        getInstance().setFields(fields);
    }

    public void setValidity(PositionValidity validity) {
        // Dispatch only on an actual change, so no redundant notifications are sent.
        if (validity != _validity) {
            _validity = validity;
            dispatchOnStateChanged();
        }
    }

    public abstract int maximumPerOrderRemainingWithBasketPositionQuantity(int quantity);

    /**
     * Checks whether this position is locked.
     *
     * @return true if the position is locked
     */
    public abstract boolean isLocked();

    private Price.Observable loadPriceInternal() {
        // if inline price present, use it
        Price price = getInlinePrice();
        if (price != null) {
            return price.getObservable();
        }

        return loadDefaultPrice();
    }

    protected Price.Observable loadDefaultPrice() {
        return new NoPrice().getObservable();
    }

    /**
     * Observable for positions.
     */
    public static class Observable extends ResourceModelObservable<Position, PositionObserver> {

        public Observable(Position pos) {
            super(pos);
        }

        @Override
        public void notifyModelUnavailable(PositionObserver observer, Ident id, int state, int error) {
            observer.onPositionUnavailable(id, state, error);
        }

        @Override
        public void notifyModelUpdated(PositionObserver observer, Position model) {
            observer.onPositionUpdated(model);
        }

    }
}
