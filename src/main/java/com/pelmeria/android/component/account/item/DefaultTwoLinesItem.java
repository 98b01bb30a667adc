/*
 * Wraps a two-line row widget as a list item for TwoLinesItemModel. assemble builds and styles the
 * row once, getView hands its root to the list, and setModel copies the title, details and icon
 * into it each time the row is bound.
 */
package com.pelmeria.android.component.account.item;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.item.twolines.TwoLinesItemStyle;
import com.pelmeria.android.ui.item.twolines.TwoLinesItemUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows a TwoLinesItemModel as a two-line row with its icon.
 */
@Product(path = "commerce", productId = TwoLinesItem.class)
public class DefaultTwoLinesItem implements TwoLinesItem {

    private TwoLinesItemUI _cellUI;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _cellUI = componentFactory.create(TwoLinesItemUI.class);
        _cellUI.applyStyle(componentFactory.create(TwoLinesItemStyle.class));
        // The row's widget slot stays hidden for every model, as setModel never shows it again.
        _cellUI.hideWidget(true);
    }

    @NonNull
    @Override
    public View getView() {
        return _cellUI.getRoot();
    }

    @Override
    public void setModel(@NonNull TwoLinesItemModel model) {
        _cellUI.setPrimaryText(model.getTitle());
        _cellUI.setSecondaryText(model.getDetails());
        // The icon is set through the placeholder slot; any null details value from the model goes
        // to setSecondaryText as it is.
        _cellUI.setPlaceholder(model.getIcon());
    }
}
