/*
 * Renders a price total as a vertical container whose first child is a title key/value row,
 * followed by one key/value row per detail entry. assemble builds the container and title row and
 * applies styles from a factory-created TotalItemStyle. setModel relies on the container, title
 * row and stored style, so it can only run after assemble. Each setModel call removes every row
 * after the title before adding the new details, so one instance can be rebound to different
 * models.
 */
package com.pelmeria.android.component.common.item.total;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.simplekeyvalue.SimpleKeyValueUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = TotalItem.class)
public class DefaultTotalItem implements TotalItem, ComponentAssembly {

    /**
     * Used only by createLine to build detail rows; assemble uses its factory parameter instead.
     */
    @Inject
    private ComponentFactory _factory;

    private LinearLayoutUI _container;
    private SimpleKeyValueUI _titleUi;

    private TotalItemStyle _style;

    @Override
    @NonNull
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull TotalModel model) {
        // Keep the title line, drop the previous detail lines
        _container.removeElements(1, _container.getChildCount() - 1);

        // The title row is reused across models; only its key and value text change.
        _titleUi.setKey(model.total.label);
        _titleUi.setValue(model.total.price);

        // Rows are appended in list order; an empty list leaves only the title row.
        for (final TotalModelEntry detail : model.details) {
            createLine(detail);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext params) {
        _container = factory.create(LinearLayoutUI.class);
        _titleUi = factory.create(SimpleKeyValueUI.class);

        _container.addElement(_titleUi);

        // Must follow the creation of _container and _titleUi, because setStyle styles both and
        // stores the style that createLine reads later.
        setStyle(factory.create(TotalItemStyle.class));
    }

    private void setStyle(@NonNull TotalItemStyle style) {
        _style = style;

        _container.applyStyle(_style.getContainerStyle());
        _titleUi.applyStyle(_style.getTitleStyle());
    }

    private void createLine(TotalModelEntry detail) {
        SimpleKeyValueUI kv = _factory.create(SimpleKeyValueUI.class);
        _container.addElement(kv);

        kv.setKey(detail.label);
        kv.setValue(detail.price);

        // Entries made with the two-argument constructor have isRebate false, so they get the
        // surcharge style.
        if (detail.isRebate) {
            kv.applyStyle(_style.getRebateStyle());
        } else {
            kv.applyStyle(_style.getSurchargeStyle());
        }
    }
}
