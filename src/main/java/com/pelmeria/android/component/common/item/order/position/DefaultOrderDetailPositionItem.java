/*
 * Builds and drives one order-detail row for a position: a vertical container holds a horizontal
 * row and, below it, the messages area. The row holds the icon first and then a weighted column
 * with the description and the price. setModel passes the model's position to all four child
 * controllers and applies the model's style. It then sets clickability: a clickable model keeps
 * the position observed, so updates decide whether the row is enabled, while a non-clickable model
 * drops observation and disables the row. assemble creates every field, so it must run before
 * getView, setModel or applyStyle.
 */
package com.pelmeria.android.component.common.item.order.position;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.component.common.item.order.position.description.OrderDetailPositionDescriptionController;
import com.pelmeria.android.component.common.item.order.position.messages.OrderDetailPositionMessagesController;
import com.pelmeria.android.component.common.item.order.position.price.OrderDetailPositionPriceController;
import com.pelmeria.android.component.common.item.position.PositionIconController;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = OrderDetailPositionItem.class)
public class DefaultOrderDetailPositionItem implements OrderDetailPositionItem, ComponentAssembly, PositionObserver {
    /**
     * Holds the position whose changes decide clickability, with this item as the observer, so its
     * callbacks arrive in onPositionUnavailable and onPositionUpdated; it holds null when the
     * model is not clickable.
     */
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper =
            new ObservableSwapper<Position, PositionObserver>(this);

    private LinearLayoutUI _container;
    private OrderDetailPositionDescriptionController _descriptionController;
    private PositionIconController _positionIconController;
    private OrderDetailPositionPriceController _priceController;
    private OrderDetailPositionMessagesController _messagesController;

    @NonNull
    @Override
    public View getView() {
        return _container.getRoot();
    }

    @Override
    public void setModel(@NonNull OrderDetailPositionItemModel model) {
        // Every child controller gets the same position, so each one shows its own part of the row
        // for it.
        _descriptionController.setPosition(model.position);
        _positionIconController.setPosition(model.position);
        _priceController.setPosition(model.position);
        _messagesController.setPosition(model.position);
        // The model's style replaces the default one applied at the end of assemble.
        applyStyle(model.itemStyle);
        if (model.clickable) {
            // Swapping and notifying lets onPositionUpdated set the enabled state at once: enabled
            // for a StandardArticlePosition, disabled for any other kind.
            _positionSwapper.swapAndNotify(model.position);
        } else {
            // Swapping to null ends observation of a position set by an earlier model, so its
            // later updates cannot re-enable a row that must stay disabled.
            _positionSwapper.swapWithoutNotifying(null);
            setClickable(false);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _container = factory.create(LinearLayoutUI.class);

        // The horizontal row holds the icon and the center column; the messages component is added
        // to the outer container instead, so it spans the full width below them.
        LinearLayoutUI rowLayout = factory.create(LinearLayoutUI.class);
        _container.addElement(rowLayout);
        LinearLayoutStyle rowLayoutStyle = factory.create(LinearLayoutStyle.class);
        rowLayoutStyle.setOrientation(LinearLayout.HORIZONTAL);
        rowLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rowLayout.applyStyle(rowLayoutStyle);

        _positionIconController = factory.create(PositionIconController.class);
        rowLayout.addElement(_positionIconController.getComponent());

        LinearLayoutUI centerRowLayout = factory.create(LinearLayoutUI.class);
        rowLayout.addElement(centerRowLayout);
        LinearLayoutStyle centerRowStyle = factory.create(LinearLayoutStyle.class);
        centerRowStyle.setOrientation(LinearLayout.VERTICAL);
        // Width 0 with weight 1 gives the center column all horizontal space left after the icon.
        centerRowStyle.setWidth(0);
        centerRowStyle.setWeight(1);
        centerRowLayout.applyStyle(centerRowStyle);

        _descriptionController = factory.create(OrderDetailPositionDescriptionController.class);
        centerRowLayout.addElement(_descriptionController.getComponent());

        _priceController = factory.create(OrderDetailPositionPriceController.class);
        centerRowLayout.addElement(_priceController.getComponent());

        _messagesController = factory.create(OrderDetailPositionMessagesController.class);
        _container.addElement(_messagesController.getComponent());

        // Default look until setModel applies the model's own style.
        applyStyle(factory.create(OrderDetailPositionItemStyle.class));
    }

    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        // A position that becomes unavailable can no longer be tapped.
        setClickable(false);
    }

    @Override
    public void onPositionUpdated(Position position) {
        setClickable(position instanceof StandardArticlePosition);
    }

    public void applyStyle(@NonNull OrderDetailPositionItemStyle style) {
        _container.applyStyle(style.getContainerStyle());
        _positionIconController.applyStyle(style.getIconStyle());
    }

    /**
     * Disabling the root view also stops its clicks, so no separate clickable flag is kept.
     */
    private void setClickable(boolean clickable) {
        // setEnabled takes care of deactivating the clickability
        _container.getRoot().setEnabled(clickable);
    }
}
