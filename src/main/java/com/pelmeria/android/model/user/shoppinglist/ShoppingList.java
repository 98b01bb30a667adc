/*
 * Wraps a resource instance of a shopping list as a model that holds a Positions collection, so
 * callers can edit entries in memory. save writes those positions back into the instance as a map
 * keyed by position id and then persists. onStateChanged does the reverse: it rebuilds the
 * positions from the instance, reusing Position objects that already exist. Observers register
 * through a nested Observable, created on first use, which forwards list updates and
 * unavailability to ListObserver.
 */
package com.pelmeria.android.model.user.shoppinglist;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.lists.Positions;
import com.pelmeria.android.model.user.position.DefaultPositionFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionFactory;
import com.pelmeria.android.model.user.position.PositionUtil;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two types share the name here: this model and the resource class
 * com.pelmeria.android.resources.lists.ShoppingList that getInstance returns.
 */
public class ShoppingList
    extends ResourceModel<com.pelmeria.android.resources.lists.ShoppingList>
    implements PositionList, ModelObservable<ListObserver>
{

    //---------- Member Variables --------------------------------------------------------------------------------------

    private Positions _positions = new Positions(this);
    /**
     * This is the nested Observable type below, not the ifxcore one; getObservable creates it on
     * first use.
     */
    private Observable              _observable;
    /**
     * Created on first use by getPositionFactory and bound to this list.
     */
    private PositionFactory         _positionFactory;


    //---------- Interface ---------------------------------------------------------------------------------------------

    //---------- ModelObservable<ListObserver>
    @Override
    public void addObserver(ListObserver observer, boolean supplyCurrentData)
    {
        // Handling of supplyCurrentData is left to ResourceModelObservable.
        getObservable().addObserver(observer, supplyCurrentData);
    }

    @Override
    public void removeObserver(ListObserver observer)
    {
        getObservable().removeObserver(observer);
    }

    //---------- PositionList
    @Override
    public int addPosition(Position position)
    {
        return _positions.addPosition(position);
    }

    @Override
    public boolean adjustToQuantityStep()
    {
        return _positions.adjustToQuantityStep();
    }

    @Override
    public void clear()
    {
        _positions.clear();
    }

    @Override
    public boolean contains(Ident productId)
    {
        return _positions.contains(productId);
    }

    @Override
    public int count()
    {
        return _positions.count();
    }

    @Override
    public void deletePosition(Position position)
    {
        _positions.deletePosition(position);
    }

    @Override
    public void deletePositions(List<Position> positions)
    {
        _positions.deletePositions(positions);
    }

    @Override
    public Ident getListId()
    {
        // The list id is the resource model's own id.
        return getId();
    }

    @Override
    public String getName()
    {
        return getInstance().getName();
    }

    @Override
    public Position getPosition(Ident productID)
    {
        return _positions.getPosition(productID);
    }

    @Override
    public Position getPosition(Ident32 productID)
    {
        return _positions.getPosition(productID);
    }

    @Override
    public PositionFactory getPositionFactory()
    {
        // Built once and then reused for every later call.
        if (_positionFactory == null)
            _positionFactory = new DefaultPositionFactory(this);

        return _positionFactory;
    }

    @Override
    public List<Position> getPositions()
    {
        return _positions.getPositions();
    }

    @Override
    public int getTotalQuantity(Ident32 articleId)
    {
        return _positions.getTotalQuantity(articleId);
    }

    @Override
    public int getTotalQuantity(Position position)
    {
        return _positions.getTotalQuantity(position);
    }

    @Override
    public boolean isEmpty()
    {
        return _positions.isEmpty();
    }

    @Override
    public boolean isReadOnly()
    {
        return getInstance().isReadOnly();
    }

    @Override
    public void markAsModified(Position position)
    {
        _positions.markAsModified(position);
    }

    @Override
    public void save()
    {
        // Edits to positions stay in memory until this runs. The positions are converted to a map
        // keyed by their ids, which replaces the instance's whole position map before super.save.
        Map<IdentByteArray, com.pelmeria.android.resources.position.Position> positions =
                PositionUtil.getPositionWithIds(_positions.getPositions());
        getInstance().setPositions(positions);
        super.save();
        // Called only after the instance holds the new positions and super.save has run.
        dispatchOnStateChanged();
    }


    //---------- ResourceModel
    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // The base class handles the state first; the rebuild below then reads the instance it now
        // holds.
        super.onStateChanged(state);
        com.pelmeria.android.resources.lists.ShoppingList instance = getInstance();
        // With no instance, the positions are left as they are, but observers are still notified
        // below.
        if (instance != null)
        {
            // reset the positions, retaining positions that have already been created so that they keep their current
            // state
            List<Position> newPositions = new ArrayList<>();
            Map<IdentByteArray, com.pelmeria.android.resources.position.Position> positions = instance.getPositions();
            // The rebuilt list follows the order of this key set.
            Set<IdentByteArray> keys = positions.keySet();

            for (IdentByteArray positionId : keys)
            {
                // A Position that already exists keeps its identity and is refreshed in place;
                // unknown ids get a new Position. Ids that are missing from the map are dropped.
                // Example: in memory A and B, instance holds B and C; the result is B (same
                // object, refreshed) and C (new), and A is gone.
                Position position = _positions.getPosition(positionId);
                com.pelmeria.android.resources.position.Position resourcePosition = positions.get(positionId);
                if (position != null)
                    position.setResourceInstance(resourcePosition, false);
                else position = PositionUtil.getPosition(positionId, resourcePosition, this);

                newPositions.add(position);
            }
            _positions.setPositions(newPositions);
        }

        // Notification comes last, so observers see the rebuilt positions.
        getObservable().notifyOnStateChanged(state);
    }


    //---------- Public Methods ----------------------------------------------------------------------------------------

    public DateTime getDate()
    {
        return getInstance().getDate();
    }

    public ShoppingListFields getFields()
    {
        return getInstance().getFields();
    }

    public Observable getObservable()
    {
        if (_observable == null)
            _observable = new Observable(this);

        return _observable;
    }

    public void setDate(DateTime date)
    {
        // Changes only the instance; it is persisted when save runs.
        getInstance().setDate(date);
    }

    public void setName(String name)
    {
        getInstance().setName(name);
    }


    //---------- Inner Classes -----------------------------------------------------------------------------------------

    public static class Observable
        extends ResourceModelObservable<ShoppingList, ListObserver>
    {

        //---------- Construction --------------------------------------------------------------------------------------

        public Observable(ShoppingList model)
        {
            super(model);
        }


        //---------- ModelObservable Overrides -------------------------------------------------------------------------

        @Override
        public void notifyModelUpdated(ListObserver observer, ShoppingList shoppingList)
        {
            // Passes the updated list itself to the observer.
            observer.onListUpdated(shoppingList);
        }

        @Override
        protected void notifyModelUnavailable(ListObserver observer, Ident id, int state, int error)
        {
            // The observer receives the raw bytes of the id, not the Ident.
            observer.onListUnavailable(id.getBytes(), state, error);
        }

    }
}
