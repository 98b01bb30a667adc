/*
 * Presents a loaded order detail as a read-only position list: adding, clearing and deleting
 * throw, and read queries are delegated to a Positions helper. When the resource model's state
 * changes, onStateChanged rebuilds the positions from every delivery of the resource instance,
 * reusing existing Position objects by key, then rebuilds the Delivery list and forwards the state
 * to ListObserver observers through one lazily created Observable. The static load methods get the
 * model for an order id from the app's resource model manager and return its Observable so callers
 * can register. Totals, cells, messages and fields are read straight from the current resource
 * instance.
 */
package com.pelmeria.android.model.user.order;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.order.OrderDetailFields;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.user.InfoMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class OrderDetail extends ResourceModel<com.pelmeria.android.resources.order.OrderDetail>
    implements PositionList, ModelObservable<ListObserver>
{
    /**
     * Null until the first state change that carries a resource instance; getDeliveries returns an
     * empty list until then.
     */
    private List<Delivery> _deliveries;
    private Observable _observable;
    /**
     * Backs every read-only list query; its contents are replaced on each state change that
     * carries an instance.
     */
    private Positions _positions;

    public static class Observable extends ResourceModelObservable<OrderDetail, ListObserver> {
        public Observable(OrderDetail model) {
            super(model);
        }

        /**
         * Passes the id to the list observer as raw bytes, the form ListObserver expects.
         */
        protected void notifyModelUnavailable(ListObserver observer, Ident id, int state, int error) {
            observer.onListUnavailable(id.getBytes(), state, error);
        }

        public void notifyModelUpdated(ListObserver observer, OrderDetail model) {
            observer.onListUpdated(model);
        }
    }

    public OrderDetail() {
        this._positions = new Positions(this);
    }

    public void addObserver(ListObserver observer, boolean syncWithModelData) {
        getObservable().addObserver(observer, syncWithModelData);
    }

    /**
     * The list is read-only (isReadOnly returns true), so adding is rejected with an unchecked
     * exception, as are clear and both delete methods; code holding a PositionList should check
     * isReadOnly before mutating.
     */
    public int addPosition(Position position) {
        throw new RuntimeException("operation not supported");
    }

    public boolean adjustToQuantityStep() {
        return this._positions.adjustToQuantityStep();
    }

    public void clear() {
        throw new RuntimeException("operation not supported");
    }

    public boolean contains(Ident position) {
        return this._positions.contains(position);
    }

    public int count() {
        return this._positions.count();
    }

    public void deletePosition(Position position) {
        throw new RuntimeException("operation not supported");
    }

    public void deletePositions(List<Position> list) {
        throw new RuntimeException("operation not supported");
    }

    /**
     * Both this and getPositionFactory return null, so callers must handle a list without a name
     * or factory.
     */
    public String getName() {
        return null;
    }

    /**
     * OrdersWithDetailModel keys details by this id and looks them up by order id, so it relies on
     * the model id being the id passed to load.
     */
    public Ident getListId() {
        return getId();
    }

    public PositionFactory getPositionFactory() {
        return null;
    }

    public Position getPosition(Ident id) {
        return this._positions.getPosition(id);
    }

    public Position getPosition(Ident32 itemId) {
        return this._positions.getPosition(itemId);
    }

    public List<Position> getPositions() {
        return this._positions.getPositions();
    }

    public int getTotalQuantity(Ident32 itemId) {
        return this._positions.getTotalQuantity(itemId);
    }

    public int getTotalQuantity(Position p) {
        return this._positions.getTotalQuantity(p);
    }

    public boolean isEmpty() {
        return this._positions.isEmpty();
    }

    public boolean isReadOnly() {
        return true;
    }

    public void markAsModified(Position position) {
    }

    /**
     * Synchronized like getDeliveries, so a reader sees the deliveries list only after a rebuild
     * has finished.
     */
    protected synchronized void onStateChanged(ResourceModelState state) {
        super.onStateChanged(state);
        com.pelmeria.android.resources.order.OrderDetail instance = getInstance();
        // With no instance, the old positions and deliveries are kept and only the state is
        // forwarded.
        if (instance != null) {
            List<Position> positions = new ArrayList<>();
            for (com.pelmeria.android.resources.order.Delivery deliveryRes : instance.getDeliveries()) {
                Map<IdentByteArray, com.pelmeria.android.resources.position.Position> deliveryPositions = deliveryRes.getPositions();
                for (IdentByteArray key : deliveryPositions.keySet()) {
                    // An existing Position with this key is reused and only its resource instance
                    // is swapped, so Position objects held by callers keep their identity across
                    // updates; unknown keys get a new Position.
                    Position deliveryPos = getPosition(key);
                    com.pelmeria.android.resources.position.Position instance2 = deliveryPositions.get(key);
                    if (deliveryPos != null) {
                        deliveryPos.setResourceInstance(instance2, false);
                    } else {
                        deliveryPos = PositionUtil.getPosition(key, instance2, this);
                    }
                    positions.add(deliveryPos);
                }
            }
            // Positions are replaced and deliveries rebuilt before the notification below, so
            // observers called from it already see the new data.
            this._positions.setPositions(positions);
            this._deliveries = Delivery.build(instance.getDeliveries(), this);
        }
        // Runs whether or not an instance exists, so observers also learn of state changes without
        // data.
        getObservable().notifyOnStateChanged(state);
    }

    public void removeObserver(ListObserver observer) {
        getObservable().removeObserver(observer);
    }

    /**
     * No observer is added here; the caller registers on the returned Observable.
     */
    public static Observable load(Ident orderId) {
        return ((OrderDetail) App.getInstance().getResourceModelManager().getModel(ResourceId.ORDER_DETAIL, orderId)).getObservable();
    }

    /**
     * Registers with syncing requested, so an observer can be brought up to date with data the
     * model already holds.
     */
    public static Observable load(Ident orderId, ListObserver observer) {
        Observable observable = load(orderId);
        observable.addObserver(observer, true);
        return observable;
    }

    /**
     * Same as the two-argument form, but the flags are passed on to the manager's getModel.
     */
    public static Observable load(Ident orderId, ListObserver observer, int flags) {
        OrderDetail detail = (OrderDetail) App.getInstance().getResourceModelManager().getModel(ResourceId.ORDER_DETAIL, orderId, flags);
        detail.addObserver(observer, true);
        return detail.getObservable();
    }

    public void save() {
    }

    @Nullable
    public Price getTotal() {
        // These getters dereference getInstance() without a null check, so they are meant for use
        // once the resource instance is present; the price itself may still be null.
        return Price.createTempOrNull(getInstance().getTotal());
    }

    @Nullable
    public Price getGrandTotal() {
        return Price.createTempOrNull(getInstance().getGrandTotal());
    }

    @NonNull
    public List<ActionCell> getActionCells() {
        return getInstance().getActionCells();
    }

    @NonNull
    public List<Cell> getDetailCells() {
        return getInstance().getDetailCells();
    }

    @NonNull
    public List<InfoMessage> getMessages() {
        return getInstance().getMessages();
    }

    @NonNull
    public synchronized List<Delivery> getDeliveries() {
        // Empty until the first rebuild in onStateChanged.
        return this._deliveries != null ? this._deliveries : Collections.emptyList();
    }

    @NonNull
    public OrderDetailFields getFields() {
        return getInstance().getFields();
    }

    public Observable getObservable() {
        // Created on first use and then reused, so every observer registers on the same
        // Observable.
        if (this._observable == null) {
            this._observable = new Observable(this);
        }
        return this._observable;
    }

    public void reload(int flags) {
        // The returned model is discarded; this only asks the manager for the model again with the
        // given flags.
        getResourceModelManager().getModel(ResourceId.ORDER_DETAIL, getId(), flags);
    }
}
