package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.basket.BasketValueObserver;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;

import java.util.Collections;
import java.util.List;

/**
 * Basket that does nothing, used in place of the real basket once the user has been destroyed.
 * Providing an empty object ensures no client code needs to be aware of null objects.
 */
class NoopBasket extends Basket {

    /**
     * Calls the real Basket constructor, which receives the current app instance even though every
     * overridden method does nothing.
     */
    NoopBasket() {
        super(App.getInstance());
    }

    @Override
    public void addBasketValueObserver(BasketValueObserver observer, boolean notifyImmediately) {
    }

    @Override
    public void addObserver(ListObserver observer, boolean notifyImmediately) {
    }

    @Override
    public int addPosition(Position position) {
        return 0;
    }

    @Override
    public boolean adjustToQuantityStep() {
        return false;
    }

    @Override
    public void clear() {
    }

    @Override
    public boolean contains(Ident id) {
        return false;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public void delete() {
    }

    @Override
    public void deleteAll() {
    }

    @Override
    public void deletePosition(Position position) {
    }

    @Override
    public void deletePositions(List<Position> positions) {
    }

    @Override
    public void destroy() {
    }

    @Override
    public Ident getListId() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Position getPosition(Ident32 productId) {
        return null;
    }

    @Override
    public Position getPosition(Ident id) {
        return null;
    }

    @Override
    public PositionFactory getPositionFactory() {
        return null;
    }

    /**
     * Returns an empty list, so callers iterating the positions need not check for null.
     */
    @Override
    public List<Position> getPositions() {
        return Collections.emptyList();
    }

    @Override
    public int getTotalQuantity(Ident32 productId) {
        return 0;
    }

    @Override
    public int getTotalQuantity(Position position) {
        return 0;
    }

    @Override
    protected void initBasketValueCalculator() {
    }

    /**
     * Reports empty as it holds no positions, and reads as writable although every change
     * is dropped.
     */
    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }

    @Override
    public void markAsModified(Position position) {
    }

    @Override
    public void onModelListUpdated(ResourceModelList<?> modelList) {
    }

    @Override
    protected void postNotifyObservers() {
    }

    @Override
    public void removeBasketValueObserver(BasketValueObserver observer) {
    }

    @Override
    public void removeObserver(ListObserver observer) {
    }

    @Override
    public void save() {
    }

    @Override
    public void updateValue() {
    }
}
