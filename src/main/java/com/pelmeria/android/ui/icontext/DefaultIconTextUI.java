/*
 * Builds a row with an image followed by a text view inside a linear layout, fills it from an
 * IconTextModel and styles all three parts from one IconTextStyle. assemble must run before
 * setModel or applyStyle, since both use the parts it creates.
 */
package com.pelmeria.android.ui.icontext;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = IconTextUI.class)
public class DefaultIconTextUI extends ComponentUIBase implements IconTextUI, ComponentAssembly {

    private LinearLayoutUI _container;
    private TextUI _textUi;
    private ImageUI _iconUi;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context) {
        _container = componentFactory.create(LinearLayoutUI.class);
        // The linear layout's root view becomes this component's root, so adding this component
        // places the whole row.
        setRoot(_container.getRoot());
        // The icon is added before the text, so it comes first in the row.
        _iconUi = componentFactory.create(ImageUI.class);
        _container.addElement(_iconUi);
        _textUi = componentFactory.create(TextUI.class);
        _container.addElement(_textUi);
        // Applies a factory-made style right away so the parts are styled even if callers never
        // call applyStyle.
        applyStyle(componentFactory.create(IconTextStyle.class));
    }

    @Override
    public void setModel(@NonNull IconTextModel model) {
        _iconUi.setImageResourceId(model.iconResourceId);
        _textUi.setText(model.text);
    }

    @Override
    public void applyStyle(@NonNull IconTextStyle stylable) {
        _container.applyStyle(stylable.getContainerStyle());
        _iconUi.applyStyle(stylable.getIconStyle());
        _textUi.applyStyle(stylable.getTextStyle());
    }
}
