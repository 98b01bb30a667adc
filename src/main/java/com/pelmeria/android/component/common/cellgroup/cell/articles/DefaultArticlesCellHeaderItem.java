/*
 * Builds the header row of an article list: a linear container holding a title text followed by an
 * icon. assemble creates the views and applies the header style once. setModel then only changes
 * the text and the image, so a reused header keeps its styling.
 */
package com.pelmeria.android.component.common.cellgroup.cell.articles;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = ArticlesCellHeaderItem.class, path = "commerce")
public class DefaultArticlesCellHeaderItem implements ArticlesCellHeaderItem, ComponentAssembly {
    private LinearLayoutUI _container;
    private TextUI _title;
    private ImageUI _icon;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _container = componentFactory.create(LinearLayoutUI.class);
        _title = componentFactory.create(TextUI.class);
        // Children are added in order, so the title comes first and the icon follows it along the
        // container's orientation.
        _container.addElement(_title);
        _icon = componentFactory.create(ImageUI.class);
        _container.addElement(_icon);

        // The style is created through the factory, so whichever product is registered for
        // ArticlesCellHeaderItemStyle decides the look.
        ArticlesCellHeaderItemStyle style = componentFactory.create(ArticlesCellHeaderItemStyle.class);
        applyStyle(style);
    }

    /**
     * Each view takes its own part of the style. The container, title and icon must all exist
     * before this runs.
     */
    private void applyStyle(ArticlesCellHeaderItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _title.applyStyle(style.getTitleStyle());
        _icon.applyStyle(style.getIconStyle());
    }

    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull ArticlesCellHeaderItemModel model) {
        _title.setText(model.title);
        _icon.setImageResourceId(model.iconId);
    }
}
