/*
 * Default component registered for ShoppingListFactory. It builds a shopping list model under a
 * freshly generated id, sets its name and the current date, and then either saves it empty or
 * fills it from the given positions. Field definitions come from the LIST resource through
 * createShoppingListFields, which subclasses can override.
 */
package com.pelmeria.android.model.user.lists;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ShoppingListFactory.class)
public class DefaultShoppingListFactory implements ShoppingListFactory {
    public DefaultShoppingListFactory() {
    }

    /**
     * The model is registered before name and date are set. A null or empty positions list is
     * saved here. Otherwise ListUtil.copyToShoppingList saves only if at least one unlocked
     * position was added, so a list whose positions are all locked is not saved by this method.
     */
    @Override
    public ShoppingList createShoppingList(String listName, List<Position> positions) {
        App app = App.getInstance();
        ShoppingListFields shoppingListFields = createShoppingListFields();
        IdentByteArray listId = app.getIdGenerator().generateShoppingListId();
        ShoppingList newList = (ShoppingList) app.getResourceModelManager().createModel(ResourceId.LIST, listId,
                new com.pelmeria.android.resources.lists.ShoppingList(shoppingListFields));

        // Fails through IfxAssert when the manager returns null; the message carries the generated
        // id.
        IfxAssert.assertNotNull(newList, "Could not create list with id " + listId);

        newList.setName(listName);
        newList.setDate(DateTime.now());

        if ((positions == null) || positions.isEmpty()) {
            newList.save();
        } else {
            ListUtil.copyToShoppingList(positions, newList);
        }

        return newList;
    }

    /**
     * Asks the core service's LIST resource to create the ShoppingListFields instance that backs
     * the new list.
     */
    protected ShoppingListFields createShoppingListFields() {
        return App.getInstance().getCoreService().getResource(ResourceId.LIST).createInstance(ShoppingListFields.class);
    }
}
