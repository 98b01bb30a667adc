/*
 * Builds the quantity picker screen: a root linear layout holding a header and a number picker. It
 * keeps the header, the picker and a Quantity object in step with one another. Picker changes
 * arrive through handleEvent as QuantityChangedEvent and update the header and the Quantity; any
 * other event is passed on to the outer handler. The model goes to the header and the picker in
 * setModel, and to the picker again on each model notification. The remark item shows in the
 * header only while the current user's role has the position-text permission. The layout is
 * vertical on tablets or in portrait, and horizontal otherwise.
 */
package com.pelmeria.android.component.common.picker;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.items.edittext.StringEditTextModel;
import com.pelmeria.android.component.common.picker.header.QuantityPickerHeaderController;
import com.pelmeria.android.component.common.picker.remark.QuantityPickerRemarkItem;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModelListener;
import com.pelmeria.android.model.shop.quantity.Quantity;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = QuantityPickerController.class)
public class DefaultQuantityPickerController implements QuantityPickerController,
        ComponentAssembly, QuantityPickerModelListener, EventHandler, RoleObserver {

    @Inject
    private Context _context;

    private LinearLayoutUI _layoutUI;
    protected NumberPickerController _numberPickerController;
    protected QuantityPickerHeaderController _headerController;

    private QuantityPickerRemarkItem _remarkListItem;

    private QuantityPickerModel _quantityPickerModel;
    private @Nullable EventHandler _eventHandler;
    /**
     * Stays null until setQuantity runs; until then, picker changes update only the header.
     */
    private Quantity _quantity;

    @Override
    public void setPositionTextModel(@NonNull StringEditTextModel positionTextModel) {
        // Requires assemble to have created _remarkListItem.
        _remarkListItem.setPositionTextModel(positionTextModel);
    }

    @Override
    public void setQuantity(@NonNull Quantity quantity) {
        // The reference is kept, and later picker changes are written back into this same object
        // through setValue.
        _quantity = quantity;
        _headerController.setQuantity(_quantity.getValue());
        _numberPickerController.setNumber(_quantity.getValue());
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // The header is added before the picker, so it sits above the picker in vertical layouts
        // and to its left in horizontal ones.
        _layoutUI = assembleContainer(factory);
        _headerController = createHeaderController(factory);
        _layoutUI.addElement(_headerController.getHeader());
        _remarkListItem = factory.create(QuantityPickerRemarkItem.class);
        // Events from the remark item go through handleEvent, so the ones this controller doesn't
        // handle reach the outer handler.
        _remarkListItem.setEventHandler(this);
        _numberPickerController = assembleNumberPickerController(factory);
        _layoutUI.addElement(_numberPickerController.getPicker());
        // Registered last because onRoleUpdated uses both _headerController and _remarkListItem,
        // which are created above.
        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    @NonNull
    protected QuantityPickerHeaderController createHeaderController(@NonNull ComponentFactory factory) {
        return factory.create(QuantityPickerHeaderController.class);
    }

    @Override
    @NonNull
    public View getView() {
        return _layoutUI.getRoot();
    }

    @Override
    public boolean handleEvent(Event event) {
        boolean handled = false;
        if (event instanceof QuantityChangedEvent) {
            int quantity = ((QuantityChangedEvent) event).getQuantity();
            _headerController.setQuantity(quantity);
            if (_quantity != null) {
                _quantity.setValue(quantity);
            }
            handled = true;
        }

        // Quantity events are consumed and return true without being forwarded; any other event
        // goes to the outer handler when one is set, and otherwise yields false.
        return !handled && _eventHandler != null ? _eventHandler.handleEvent(event) : handled;
    }

    @Override
    public void onQuantityPickerModelChanged(@NonNull QuantityPickerModel model) {
        // Only the picker is refreshed on model notifications; the header receives the model only
        // in setModel.
        _numberPickerController.setModel(model);
    }

    @Override
    public void onRoleUpdated(Role role) {
        if (role.hasPermission(Permission.POSITION_TEXT_PERMISSION)) {
            _headerController.setRemarkItem(_remarkListItem.getComponent());
        } else {
            _headerController.setRemarkItem(null);
        }
    }

    @Override
    public void setEventHandler(@Nullable EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    @Override
    public void setModel(@NonNull QuantityPickerModel quantityPickerModel) {
        // Same pattern as the row adapter: re-setting the same model does nothing, and the old
        // model is unsubscribed before the new one is added.
        if (_quantityPickerModel != quantityPickerModel) {
            if (_quantityPickerModel != null) {
                _quantityPickerModel.removeQuantityPickerModelListener(this);
            }
            _quantityPickerModel = quantityPickerModel;
            _quantityPickerModel.addQuantityPickerModelListener(this);
            _headerController.setModel(_quantityPickerModel);
            _numberPickerController.setModel(_quantityPickerModel);
        }
    }

    private LinearLayoutUI assembleContainer(@NonNull ComponentFactory factory) {
        LinearLayoutStyle rootStyle = factory.create(LinearLayoutStyle.class);
        rootStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        rootStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        rootStyle.setOrientation(getLayoutOrientation());

        LinearLayoutUI rootLayout = factory.create(LinearLayoutUI.class);
        rootLayout.applyStyle(rootStyle);
        return rootLayout;
    }

    private NumberPickerController assembleNumberPickerController(@NonNull ComponentFactory factory) {
        NumberPickerController numberPickerController = factory.create(NumberPickerController.class);
        numberPickerController.setEventHandler(this);
        NumberPickerStyle numberPickerStyle = factory.create(NumberPickerStyle.class);
        // In landscape on a phone, a width of 0 with weight 1 lets the picker take the horizontal
        // space left beside the header.
        if (!isPortrait()) {
            LinearLayoutStyle linearLayoutStyle = numberPickerStyle.getContainerStyle();
            linearLayoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            linearLayoutStyle.setWidth(0);
            linearLayoutStyle.setWeight(1);
        }
        numberPickerController.applyStyle(numberPickerStyle);
        return numberPickerController;
    }

    private boolean isPortrait() {
        // Tablets always count as portrait. The orientation is read from the system resources'
        // configuration, not from _context.
        return App.getInstance().isTablet() ||
                Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private int getLayoutOrientation() {
        return isPortrait() ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL;
    }
}
