/*
 * Handles long presses on rows of a position list by opening a context menu with a Delete entry
 * and, when the factory-made strategy allows it, a Change quantity entry. init must supply the
 * Context before the first long press, because the menu, the strategy lookup and the edit dialog
 * all use it. The track category and context setters feed only the removal event sent before a
 * delete. The adapter view must be a PositionListView; its list, edit mode, list type and adapter
 * items decide which menu is built.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.cell.PositionCellModel;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

@Product(path = "commerce", productId = PositionLongClickListener.class)
public class DefaultPositionLongClickListener implements PositionLongClickListener {
    private static final boolean LOG_DEBUG = false;

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    protected Context _context;

    public DefaultPositionLongClickListener() {
    }

    @Override
    public void init(Context context) {
        _context = context;
    }

    @Override
    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    @Override
    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View rowView, int position, long id) {
        final PositionListView listView = (PositionListView) adapterView;
        final PositionList positionList = listView.getPositionList();
        final App app = App.getInstance();

        boolean consumeEvent = false;
        // An empty list or edit mode leaves the event unconsumed. Otherwise the event is consumed
        // even when no menu appears, for example for a non-cell item or a missing permission.
        if (positionList.count() > 0 && !listView.isEditMode()) {
            final Context context = _context;
            // Only PositionCellModel rows get a menu; other adapter items, such as headers, fall
            // through to consumption without a dialog.
            final Object obj = listView.getAdapter().getItem(position);
            if (obj instanceof PositionCellModel) {
                final Position pos = ((PositionCellModel) obj).getPosition();
                final ContextMenu menu = new ContextMenu(context);

                // list type 256 is a shopping list, which requires the update permission
                if (app.getCurrentUser().hasPermission(Permission.UPDATE_SHOPPINGLIST) || listView.getListType() != 256) {

                    // Delete
                    MenuItem item = menu.add(R.string.delete);
                    // A position that cannot be deleted still shows the entry, but disabled.
                    item.setEnabled(pos.isDeletable());
                    item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClicked(MenuItem menuItem) {
                            // The removal is tracked first, then the position is deleted and the
                            // whole list saved at once from the click.
                            trackDeleteAction(app, pos);

                            positionList.deletePosition(pos);
                            positionList.save();
                        }

                    });

                    // A strategy is created through the component factory on every long press.
                    // With the default strategy, the entry appears only on type 256 lists with the
                    // quantity flag on.
                    if (Factory.instance.create(PositionContextMenuStrategy.class, context).showChangeQuantity(pos, listView.getListType())) {
                        // Change quantity
                        item = menu.add(R.string.change_quantity);
                        item.setEnabled(pos.isModifiable());
                        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                            @Override
                            public void onMenuItemClicked(MenuItem menuItem) {
                                // The edit dialog gets the list view's own track category and
                                // context, not the ones set on this listener.
                                Factory.instance.create(PositionDialogFactory.class, _context).showPositionEditDialog(_context, pos, listView.getTrackCategory(), listView.getTrackContext(), null);
                            }

                        });
                    }

                    // The dialog is shown even if only the Delete entry was added.
                    menu.createDialog().show();
                }
            }

            consumeEvent = true;
        }

        return consumeEvent;
    }

    /**
     * Only StandardArticlePosition removals are tracked, with article id and quantity; other
     * position types are deleted without an event.
     */
    private void trackDeleteAction(@NonNull App app, @NonNull Position position) {
        if (position instanceof StandardArticlePosition) {
            StandardArticlePosition articlePosition = (StandardArticlePosition) position;
            app.getTracker().trackEvent(_trackCategory, _trackContext, DefaultTrackAction.PositionRemove, articlePosition.getArticleId(), articlePosition.getQuantity());
        }
    }
}
