/*
 * Gives the app one access point for the user's shopping lists. Reads and deleteAll go to a
 * resource model list that assemble fetches from the app's resource model manager, and new lists
 * are built by a ShoppingListFactory. The manager observes that model list, and on any change it
 * sends each registered observer the full current set of lists. assemble must run before any other
 * method, since it sets all three fields.
 */
package com.pelmeria.android.model.user.shoppinglist;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelList;
import com.pelmeria.android.model.user.lists.ShoppingListFactory;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ShoppingListManager.class)
public class DefaultShoppingListManager
        implements ShoppingListManager, ComponentAssembly, ResourceModelList.Observer, Observable.Notifier<ShoppingListManager.Observer>
{

    //---------- Member Variables --------------------------------------------------------------------------------------

    private Observable<ShoppingListManager.Observer> _observable;
    /**
     * Set in assemble to the models for ResourceId.LIST; getLists, getList and deleteAll all read
     * through it.
     */
    private ResourceModelList<ShoppingList> _modelList;

    private ShoppingListFactory _shoppingListFactory;


    //---------- Interface ---------------------------------------------------------------------------------------------

    //---------- ComponentAssembly
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _shoppingListFactory = factory.create(ShoppingListFactory.class);
        // Passing this as notifier makes each notifyObservers call come back to notifyObserver
        // once per registered observer.
        _observable          = new Observable<>(this);

        // The cast goes through the raw type because getAllModels is not typed for ShoppingList;
        // every model under ResourceId.LIST must be a ShoppingList, or iterating in getList throws
        // ClassCastException.
        _modelList = (ResourceModelList<ShoppingList>) (ResourceModelList) getApp().getResourceModelManager()
                .getAllModels(ResourceId.LIST);
        // Registering here is what lets onModelListUpdated pass changes on to this manager's
        // observers.
        _modelList.addObserver(this);
    }

    //---------- Observable.Notifier<ShoppingListManager.Observer>
    @Override
    public void notifyObserver(ShoppingListManager.Observer observer, int what, Object payload)
    {
        // Ignores what and payload: each observer gets the whole current list set.
        observer.onListsUpdated(getLists());
    }

    //---------- ResourceModelList.Observer
    @Override
    public void onModelListUpdated(ResourceModelList<?> shoppingLists)
    {
        // The what argument is not used by notifyObserver, so 0 is only a placeholder; every
        // change triggers a full list update.
        _observable.notifyObservers(0);
    }

    //---------- ShoppingListManager
    @Override
    public synchronized void addObserver(ShoppingListManager.Observer observer, boolean supplyCurrentData)
    {
        _observable.addObserver(observer);
        // With supplyCurrentData the observer receives the current lists at once, on the calling
        // thread, after it has been registered.
        if (supplyCurrentData)
            observer.onListsUpdated(getLists());
    }

    @Override
    public ShoppingList createShoppingList(String userReadableName, List<Position> positions)
    {
        return _shoppingListFactory.createShoppingList(userReadableName, positions);
    }

    @Override
    public void deleteAll()
    {
        _modelList.deleteAll();
    }

    @Override
    public ShoppingList getList(Ident id)
    {
        // Linear scan that returns the first list whose id equals the argument, or null when none
        // matches.
        for (ShoppingList list : getLists())
            if (list.getId().equals(id))
                return list;

        return null;
    }

    @Override
    public List<ShoppingList> getLists()
    {
        return _modelList.getModels();
    }

    @Override
    public synchronized void removeObserver(ShoppingListManager.Observer observer)
    {
        _observable.removeObserver(observer);
    }


    //---------- Protected Methods -------------------------------------------------------------------------------------

    protected App getApp()
    {
        // Protected, so a subclass can return a different App.
        return App.getInstance();
    }
}
