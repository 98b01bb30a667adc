/*
 * Shows a position's shop remarks as a vertical list of icon-and-text rows. The swapper is built
 * with this controller as its observer, so its callbacks update the list: onPositionUpdated
 * rebuilds one row per remark, and onPositionUnavailable empties the list. assemble must run
 * before getComponent, setPosition or either callback, because it creates the container and the
 * row style that they use.
 */
package com.pelmeria.android.component.common.item.order.position.messages;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.util.ObservableSwapper;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.PositionObserver;
import com.pelmeria.android.resources.user.InfoMessage;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.ui.icontext.IconTextModel;
import com.pelmeria.android.ui.icontext.IconTextStyle;
import com.pelmeria.android.ui.icontext.IconTextUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default implementation of the OrderDetailPositionMessagesController.
 *
 */
@Product(
        path = "commerce",
        productId = OrderDetailPositionMessagesController.class
)
public class DefaultOrderDetailPositionMessagesController implements OrderDetailPositionMessagesController, ComponentAssembly, PositionObserver {

    /**
     * Creates the per-remark rows after assembly; assemble itself uses the factory passed to it.
     */
    @Inject
    private ComponentFactory _factory;

    /**
     * Holds the current position and is constructed with this controller as its observer, which is
     * how onPositionUpdated and onPositionUnavailable are reached.
     */
    @NonNull
    private final ObservableSwapper<Position, PositionObserver> _positionSwapper = new ObservableSwapper<Position, PositionObserver>(this);

    private LinearLayoutUI _container;

    /**
     * Shared by every row; assemble gives it a top padding of the default spacing so rows stand
     * apart.
     */
    private IconTextStyle _iconTextStyle;

    @Override
    @NonNull
    public ComponentUI getComponent() {
        return _container;
    }

    @Override
    public void setPosition(@Nullable final Position position) {
        _positionSwapper.swapAndNotify(position);
    }

    /**
     * Nothing is shown while the position is unavailable.
     */
    @Override
    public void onPositionUnavailable(Ident positionId, int state, int error) {
        _container.removeAllElements();
    }

    @Override
    public void onPositionUpdated(Position position) {
        // Clearing first makes each update replace the rows instead of appending to them; a
        // position without remarks leaves the container empty.
        _container.removeAllElements();
        for (InfoMessage infoMessage : position.getShopRemarks()) {
            IconTextModel iconTextModel = new IconTextModel(infoMessage.getType().getIconResourceId(), infoMessage.getText());
            IconTextUI iconTextUI = _factory.create(IconTextUI.class);
            iconTextUI.setModel(iconTextModel);
            // The row joins the container before its style is applied.
            _container.addElement(iconTextUI);
            iconTextUI.applyStyle(_iconTextStyle);
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        // The container fills the parent's width and stacks the rows vertically.
        _container = componentFactory.create(LinearLayoutUI.class);
        LinearLayoutStyle linearLayoutStyle = componentFactory.create(LinearLayoutStyle.class);
        linearLayoutStyle.setOrientation(LinearLayout.VERTICAL);
        linearLayoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        _container.applyStyle(linearLayoutStyle);

        _iconTextStyle = componentFactory.create(IconTextStyle.class);
        _iconTextStyle.getContainerStyle().setPaddingTop(AppTheme.getDefaultSpacing());
    }
}
