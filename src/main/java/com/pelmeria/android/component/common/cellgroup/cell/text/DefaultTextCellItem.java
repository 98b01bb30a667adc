/*
 * Builds a text cell view: a container holding a title text and a body text, all created through
 * the component factory in assemble, then filled and styled from a TextCellItemModel. assemble
 * must run before getView, setModel or applyStyle, since those use the fields it sets. setModel
 * writes both texts, hides the empty ones, then reapplies either the model's own style or the
 * style kept from the last applyStyle call.
 */
package com.pelmeria.android.component.common.cellgroup.cell.text;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = TextCellItem.class, path = "commerce")
public class DefaultTextCellItem implements TextCellItem, ComponentAssembly {

    // INSTANCE VARIABLES
    // ==========================================

    private LinearLayoutUI _container;
    private TextUI _title;
    private TextUI _text;

    /**
     * Last style applied; kept so that setModel can reapply it when the model carries no style.
     */
    private TextCellItemStyle _style;
    
    // COMPONENT ASSEMBLY
    // ==========================================

    @Override
    public void assemble(@NonNull ComponentFactory $, @NonNull AssemblyContext context) {

        _container = $.create(LinearLayoutUI.class);
        _title = $.create(TextUI.class);
        _text = $.create(TextUI.class);

        // The title is added before the text, so it comes first in the container.
        _container.addElement(_title);
        _container.addElement(_text);

        // A default style is applied here so that _style is never null before the first setModel.
        TextCellItemStyle style = $.create(TextCellItemStyle.class);
        applyStyle(style);
    }
    
    // TextCellItem IMPLEMENTATION 
    // ==========================================

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull TextCellItemModel model) {
        updateText(_title, model.title);
        updateText(_text, model.text);

        // A model without its own style keeps the previous one, so a style set through applyStyle
        // survives later model updates.
        if (model.itemStyle != null)
            _style = model.itemStyle;

        applyStyle(_style);
    }

    @Override
    public void applyStyle(@NonNull TextCellItemStyle style) {
        // Stored first so a later setModel without a model style can reapply this same style.
        _style = style;
        _container.applyStyle(_style.getContainerStyle());
        _title.applyStyle(_style.getTitleStyle());
        _text.applyStyle(_style.getTextStyle());
    }

    // PRIVATE
    // ==========================================

    private void updateText(@NonNull TextUI textUi, @Nullable String text) {

        // TextUtils.isEmpty is true for both null and "", so either one hides the view with GONE,
        // which also removes its layout space.
        boolean shouldDisplay = !TextUtils.isEmpty(text);

        textUi.setText(text);
        textUi.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
    }
}
