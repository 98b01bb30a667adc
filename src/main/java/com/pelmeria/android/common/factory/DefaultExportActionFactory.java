/*
 * Builds the export actions offered for basket, order and shopping-list positions from the current
 * user's permissions. Orders and shopping lists get a basket export when the user may update the
 * basket, followed by the shopping-list actions. The basket screen gets only the shopping-list
 * actions. Each has… method checks the same permissions as its get… counterpart, so false there
 * means the list would be empty.
 */
package com.pelmeria.android.common.factory;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.export.BasketExportAction;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExtendListExportAction;
import com.pelmeria.android.component.common.export.NewListExportAction;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation registers this class as the ExportActionFactory product under the commerce path.
 */
@Product(path="commerce", productId=ExportActionFactory.class)
public class DefaultExportActionFactory implements ExportActionFactory {

    private List<ExportAction> getAllActions(List<Position> positions) {
        List<ExportAction> actions = new ArrayList<>();

        // The user is read on every call, so permission changes apply to the next list built.
        User user = App.getInstance().getCurrentUser();
        if (user.hasPermission(Permission.UPDATE_BASKET)) {
            actions.add(new BasketExportAction(positions));
        }

        // Order is basket, new list, extend list; for example, a user with all three permissions
        // gets three actions in that order.
        actions.addAll(getCommonActions(positions));

        return actions;
    }

    private List<ExportAction> getCommonActions(List<Position> positions) {
        List<ExportAction> actions = new ArrayList<>();

        User user = App.getInstance().getCurrentUser();

        if (user.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
            actions.add(new NewListExportAction(positions));
        }

        if (user.hasPermission(Permission.UPDATE_SHOPPINGLIST)) {
            actions.add(new ExtendListExportAction(positions));
        }

        return actions;
    }

    @Override
    public List<ExportAction> getBasketExportActions(List<Position> basketPositions) {
        return getCommonActions(basketPositions);
    }

    @Override
    public List<ExportAction> getOrdersExportActions(List<Position> orderPositions) {
        return getAllActions(orderPositions);
    }

    @Override
    public List<ExportAction> getShoppinglistExportActions(List<Position> shoppinglistPositions) {
        return getAllActions(shoppinglistPositions);
    }

    @Override
    public boolean hasBasketExportActions() {
        // depends on the user's shopping list permissions
        User user = App.getInstance().getCurrentUser();
        // Mirrors getCommonActions: true exactly when getBasketExportActions would return a
        // non-empty list.
        return user.hasPermission(Permission.CREATE_SHOPPINGLIST)
                || user.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }

    @Override
    public boolean hasOrderExportActions() {
        User user = App.getInstance().getCurrentUser();
        // Same three permissions that getAllActions checks, so true exactly when
        // getOrdersExportActions would return at least one action.
        return
                user.hasPermission(Permission.UPDATE_BASKET)
                        || user.hasPermission(Permission.CREATE_SHOPPINGLIST)
                        || user.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }

    @Override
    public boolean hasShoppinglistExportActions() {
        User user = App.getInstance().getCurrentUser();
        return
                user.hasPermission(Permission.UPDATE_BASKET)
                        || user.hasPermission(Permission.CREATE_SHOPPINGLIST)
                        || user.hasPermission(Permission.UPDATE_SHOPPINGLIST);
    }
}
