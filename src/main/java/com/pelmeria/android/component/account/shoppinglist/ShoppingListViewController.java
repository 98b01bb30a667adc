package com.pelmeria.android.component.account.shoppinglist;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.utils.componentfactory.ProductId;

/**
 * The screen listing the user's shopping lists.
 */
@ProductId
public interface ShoppingListViewController extends ViewController {
}
