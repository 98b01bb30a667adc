/*
 * Builds an order detail information block: a container whose first child is the title and whose
 * remaining children are one icon-text row per info message. assemble creates the container and
 * title and applies a default style. setModel rebuilds the message rows, and applyStyle restyles
 * the container, the title and every row still in the list.
 */
package com.pelmeria.android.component.common.item.order.information;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(productId = OrderDetailInformationItem.class, path = "commerce")
public class DefaultOrderDetailInformationItem implements OrderDetailInformationItem, ComponentAssembly
{
    @Inject
    private ComponentFactory _factory;

    private LinearLayoutUI _container;
    private TextUI _titleUi;
    /**
     * Mirrors the message rows in the container so applyStyle can restyle them after setModel has
     * run.
     */
    private List<IconTextUI> _messageUiList = new ArrayList<>();
    private OrderDetailInformationItemStyle _style;

    @Override
    @NonNull
    public View getView()
    {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull OrderDetailInformationItemModel model)
    {
        _titleUi.setText(model.title);
        // Child 0 is the title added in assemble, so removal starts at 1 and covers the other
        // getChildCount() - 1 children; with a title and three rows that is 3.
        _container.removeElements(1, _container.getChildCount() - 1);
        _messageUiList.clear();
        // _style is set by the applyStyle call in assemble, so this needs assemble to have run. An
        // empty infoMessages list leaves only the title.
        IconTextStyle iconTextStyle = _style.getIconTextStyle();
        for (IconTextModel infoMessage : model.infoMessages)
        {
            IconTextUI ui = _factory.create(IconTextUI.class);
            ui.setModel(infoMessage);
            _container.addElement(ui);
            ui.applyStyle(iconTextStyle);
            _messageUiList.add(ui);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context)
    {
        _container = factory.create(LinearLayoutUI.class);
        _titleUi = factory.create(TextUI.class);
        _container.addElement(_titleUi);
        applyStyle(factory.create(OrderDetailInformationItemStyle.class));
    }

    @Override
    public void applyStyle(@NonNull OrderDetailInformationItemStyle style)
    {
        _style = style;
        _container.applyStyle(style.getContainerStyle());
        _titleUi.applyStyle(style.getTitleStyle());
        IconTextStyle iconTextStyle = _style.getIconTextStyle();
        for (IconTextUI ui : _messageUiList)
        {
            ui.applyStyle(iconTextStyle);
        }
    }
}
