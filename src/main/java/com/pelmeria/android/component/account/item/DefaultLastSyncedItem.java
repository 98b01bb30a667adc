/*
 * Wraps a text widget as a list item that shows a last-sync line. The component factory calls
 * assemble first to build the widget, then the list asks for its view and passes each model
 * through setModel.
 */
package com.pelmeria.android.component.account.item;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.text.LastSyncStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

/**
 * Shows a LastSyncedItemModel as a text in the last sync style.
 */
@Product(path = "commerce", productId = LastSyncedItem.class)
public class DefaultLastSyncedItem implements LastSyncedItem {

    /**
     * Created in assemble; getView and setModel read it without a check, so both need assemble to
     * have run.
     */
    private TextUI _textUI;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _textUI = componentFactory.create(TextUI.class);
        // The style comes from the same factory, so the look of the line can be swapped without
        // changing this item.
        _textUI.applyStyle(componentFactory.create(LastSyncStyle.class));
    }

    @NonNull
    @Override
    public View getView() {
        // The list adds this root view to its rows.
        return _textUI.getRoot();
    }

    @Override
    public void setModel(@NonNull LastSyncedItemModel model) {
        // The text is shown exactly as the model holds it.
        _textUI.setText(model.getText());
    }
}
