/*
 * Converts an ActionCell into one ActionCellItemModel appended to the list. It copies icon, title
 * and text, and turns the cell's action into click events through an ActionEventFactory. That
 * factory is created in assemble, so assemble must run before transform. A row is clickable only
 * when its action yields an event. It is selectable when an action exists that is none of five
 * excluded action types. The tracking parameters are not used here.
 */
package com.pelmeria.android.component.common.cellgroup.cell.action;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.cellgroup.cell.action.event.ActionEventFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.TrackActionEvent;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.MapAction;
import com.pelmeria.android.resources.action.PaperCatalogAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = ActionCellTransformer.class)
public class DefaultActionCellTransformer implements ActionCellTransformer, ComponentAssembly {

    private ActionEventFactory _actionEventFactory;

    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> list, TrackCategory trackCategory, TrackContext trackContext) {
        // Throws ClassCastException for any other cell type; DefaultCellItemModelTransformer
        // registers this transformer only for ActionCell.
        ActionCell actionCell = (ActionCell) cell;

        ActionCellItemModel model = new ActionCellItemModel();

        model.icon = actionCell.getActionIcon();
        model.title = actionCell.getTitle();
        // Replaces the model's empty default; DefaultActionCellItem checks this value for newlines
        // to choose the layout.
        model.text = actionCell.getText();

        Action action = actionCell.getAction();
        if (action != null) {
            Event event = _actionEventFactory.createEvent(action);
            if (event != null) {
                // The tracking event is added only together with a real action event, so rows
                // without a usable action record no page action.
                model.addEvent(event);
                model.clickable = true;
                model.addEvent(new TrackActionEvent(DefaultTrackAction.PageAction));
            }
        }

        // Depends only on the action's type, not on whether an event was created: an action of a
        // type not listed below for which the factory returns null is selectable but not
        // clickable.
        model.selectable = isSelectable(action);

        list.add(model);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _actionEventFactory = factory.create(ActionEventFactory.class);
    }

    private boolean isSelectable(@Nullable Action action) {
        // A null action gives false.
        return action != null &&
                !(action instanceof EMailAction) &&
                !(action instanceof MapAction) &&
                !(action instanceof TelephoneAction) &&
                !(action instanceof URLAction) &&
                !(action instanceof PaperCatalogAction);
    }
}
