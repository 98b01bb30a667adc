/*
 * Renders one shopping list as a two-line cell, created by the component factory as the
 * ShoppingListItem product under path "commerce". assemble must run before getView or setModel,
 * since it creates the cell and applies its padding. setModel puts the list name in the primary
 * line and chooses a lock icon for read-only lists.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Padding;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemStyle;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = ShoppingListItem.class
)
class DefaultShoppingListItem implements ShoppingListItem {

    private TwoLinesItemUI _cellUI;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _cellUI = componentFactory.create(TwoLinesItemUI.class);
        TwoLinesItemStyle cellStyle = componentFactory.create(TwoLinesItemStyle.class);

        Padding defaultPadding = AppTheme.getDefaultPadding();

        LinearLayoutStyle containerStyle = cellStyle.getContainerStyle();
        // The outer container has no vertical padding and only the theme's right padding; vertical
        // spacing comes from the text container below, which takes the theme top and bottom
        // padding and 6 on each side.
        containerStyle.setPaddingTop(0);
        containerStyle.setPaddingRight(defaultPadding.right);
        containerStyle.setPaddingBottom(0);
        containerStyle.setPaddingLeft(5);

        LinearLayoutStyle textContainerStyle = cellStyle.getTextContainerStyle();
        textContainerStyle.setPaddingTop(defaultPadding.top);
        textContainerStyle.setPaddingRight(6);
        textContainerStyle.setPaddingBottom(defaultPadding.bottom);
        textContainerStyle.setPaddingLeft(6);

        _cellUI.hideWidget(false);
        _cellUI.applyStyle(cellStyle);
    }

    @NonNull
    @Override
    public View getView() {
        return _cellUI.getRoot();
    }

    @Override
    public void setModel(@NonNull ShoppingListItemModel item) {
        _cellUI.setPrimaryText(item.getShoppingList().getName());
        // Read-only lists get the locked list icon, all others the plain one; the icon is reset on
        // every setModel, so a recycled cell never keeps the previous list's icon.
        if (item.getShoppingList().isReadOnly()) {
            _cellUI.setPlaceholder(R.drawable.act_list_locked);
        } else {
            _cellUI.setPlaceholder(R.drawable.act_list);
        }
    }
}
