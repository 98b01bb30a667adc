/*
 * Builds and drives the edit toolbar for a position list: a select-all check box, a delete button
 * and an export button. It observes the list view's PositionListSelectionModel and the current
 * user's role. It caches whether the selection holds deletable or exportable positions and whether
 * the user may update or create shopping lists, and re-enables the buttons through updateButtons
 * when one of those cached flags flips. Delete and export act on the selection model's current
 * lists and report back through Callback.onToolBarActionPerformed. The toolbar view starts hidden;
 * the owner places getView() in its layout and calls show() and hide().
 */
package com.pelmeria.android.component.common.positionlists;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.factory.ExportActionFactory;
import com.pelmeria.android.component.common.export.ExportAction;
import com.pelmeria.android.component.common.export.ExportActionListener;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

public class PositionListEditToolBar implements PositionListSelectionModel.Observer, RoleObserver, ExportActionListener {

    /**
     * Notified after a delete or after an export action reports completion.
     */
    public interface Callback {

        public void onToolBarActionPerformed();
    }

    private Context _context;

    private Callback _callback;

    /**
     * Whether the current selection contains at least one deletable or exportable position; cached
     * so updateButtons only runs when one of them changes.
     */
    private boolean _hasDeletablePositions;
    private boolean _hasExportablePositions;

    /**
     * True when nothing is selected, which arms the next click on the toggle-all box to select all
     * selectable positions; false arms it to clear the selection.
     */
    private boolean _selectAll;

    private PositionListView _positionListView;

    private CheckBox _toggleAllButton;

    private View _toolbar;

    private View _deleteButton;

    private View _exportButton;

    private final ExportActionFactory _exportActionFactory;

    /**
     * Cached role permissions; of these, only the update permission gates a button, namely delete
     * on list type 256.
     */
    private boolean _hasUpdateShoppingListPermission;
    private boolean _hasCreateShoppingListPermission;

    private TrackCategory _trackCategory;
    private TrackContext _trackContext;

    /**
     * The layout is inflated with no parent, so the caller must attach getView() to a container.
     * Both buttons start disabled because the cached flags are still false when updateButtons
     * first runs. Registration with the selection model and the user's role observers comes last,
     * after every view is wired.
     */
    @SuppressLint("InflateParams")
    public PositionListEditToolBar(Context context, PositionListView positionListView, Callback callback,
                                   TrackCategory trackCategory, TrackContext trackContext) {
        _context = context;
        _positionListView = positionListView;
        _callback = callback;
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _exportActionFactory = Factory.instance.create(ExportActionFactory.class, context);

        LayoutInflater layoutInflater = LayoutInflater.from(context);
        _toolbar = layoutInflater.inflate(R.layout.list_detail_toolbar, null);
        _toolbar.setVisibility(View.GONE);

        _toggleAllButton = (CheckBox) _toolbar.findViewById(R.id.toggle_all_button);
        _toggleAllButton.setOnClickListener(v -> toggleAll());

        _deleteButton = _toolbar.findViewById(R.id.delete_button);
        _deleteButton.setOnClickListener(v -> deleteSelection());

        _exportButton = _toolbar.findViewById(R.id.export_button);

        _exportButton.setOnClickListener(v -> showExportDialog());
        // When this resource flag is false the export button is hidden; updateButtons still sets
        // its enabled state, but the button stays gone.
        if (!context.getResources().getBoolean(R.bool.canExportArticlesToList)) {
            _exportButton.setVisibility(View.GONE);
        }

        updateButtons();

        positionListView.getSelectionModel().addObserver(this);

        App.getInstance().getCurrentUser().addRoleObserver(this, true);
    }

    @Override
    public void exportActionCancelled() {
        // do nothing
    }

    /**
     * Also reached from deleteSelection, so the callback fires after deletes as well as exports;
     * it stays null until one is passed in or set.
     */
    @Override
    public void exportActionPerformed() {
        if (_callback != null) {
            _callback.onToolBarActionPerformed();
        }
    }

    @Override
    public void onRoleUpdated(Role role) {

        boolean newHasUpdatePermission =  role.hasPermission(Permission.UPDATE_SHOPPINGLIST);
        boolean newHasCreatePermission = role.hasPermission(Permission.CREATE_SHOPPINGLIST);
        // Only a flip in either permission refreshes the buttons. For example, gaining
        // UPDATE_SHOPPINGLIST while a deletable position is selected on list type 256 enables the
        // delete button.
        boolean someRoleChanged = (newHasCreatePermission != _hasCreateShoppingListPermission) ||
                (newHasUpdatePermission != _hasUpdateShoppingListPermission);

        if (someRoleChanged) {
            _hasCreateShoppingListPermission = newHasCreatePermission;
            _hasUpdateShoppingListPermission = newHasUpdatePermission;
        }


        if (someRoleChanged) {
            updateButtons();
        }
    }

    // implementation of PositionListSelectionModel.Observer
    @Override
    public void onSelectionChanged(PositionListSelectionModel selectionModel) {
        // The argument is replaced by the list view's own selection model, so the state read is
        // always that of the list this toolbar is bound to.
        selectionModel = _positionListView.getSelectionModel();

        boolean hasDeletablePositions = !selectionModel.getSelectedDeletablePositions().isEmpty();
        boolean hasExportablePositions =
                !selectionModel.getSelectedExportablePositions().isEmpty();

        // Button states are recomputed only when one of the two flags actually changes, not on
        // every selection change.
        if ((hasDeletablePositions != _hasDeletablePositions) ||
                (hasExportablePositions != _hasExportablePositions)) {
            _hasDeletablePositions = hasDeletablePositions;
            _hasExportablePositions = hasExportablePositions;
            updateButtons();
        }

        // An empty selection checks the toggle-all box and arms the next click to select all; any
        // selection unchecks it and arms the next click to clear.
        _selectAll = selectionModel.getSelectedPositions().size() == 0;
        setToggleAllButton(_selectAll);
    }

    public void setCallback(Callback callback) {
        _callback = callback;
    }

    public View getView() {

        return _toolbar;
    }

    public void hide() {

        _toolbar.setVisibility(View.GONE);
    }

    public void setDeleteButtonVisible(boolean visible) {

        _deleteButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void show() {

        _toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Deletes only the selected positions that are deletable, then notifies the callback through
     * exportActionPerformed.
     */
    protected void deleteSelection() {

        List<Position> selectedDeletablePositions =
                _positionListView.getSelectionModel().getSelectedDeletablePositions();
        PositionList positionList = _positionListView.getPositionList();

        ListUtil.deletePositions(selectedDeletablePositions, positionList);
        exportActionPerformed();
    }

    protected void setToggleAllButton(boolean checked) {

        _toggleAllButton.setChecked(checked);
    }

    /**
     * Builds a context menu whose entries depend on the list type: 16 takes the factory's order
     * actions, 2 its basket actions, 256 its shopping-list actions, and any other type gets an
     * empty menu plus a debug log. Each entry runs its action with this toolbar as listener, so
     * the action reports back through exportActionPerformed or exportActionCancelled. Entries
     * whose action reports itself disabled are still shown, but disabled.
     */
    protected void showExportDialog() {


        Context context = _context;
        List<Position> exportablePositions = _positionListView.getSelectionModel().getSelectedExportablePositions();
        int listType = _positionListView.getListType();
        ExportActionFactory exportActionFactory = Factory.instance.create(ExportActionFactory.class, context);
        ContextMenu exportSelectionDialog = new ContextMenu(context);

        exportSelectionDialog.setHeaderTitle(context.getString(R.string.export));

        List<ExportAction> exportActions;
        if (listType == 16) {
            exportActions = exportActionFactory.getOrdersExportActions(exportablePositions);
        } else if (listType == 2) {
            exportActions = exportActionFactory.getBasketExportActions(exportablePositions);
        } else if (listType == 256) {
            exportActions = exportActionFactory.getShoppinglistExportActions(exportablePositions);
        } else {
            Log.d("IFXShop", "Cannot find export dialog for listType " + listType);
            exportActions = new ArrayList<ExportAction>();
        }

        for (final ExportAction exportAction : exportActions) {
            MenuItem menuItem;
            menuItem = exportSelectionDialog.add(exportAction.getTitleResourceId());

            menuItem.setOnMenuItemClickListener(
                    new MenuItem.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClicked(MenuItem menuItem) {
                            exportAction.execute(
                                    context,
                                    PositionListEditToolBar.this,
                                    _trackCategory,
                                    _trackContext);
                        }
                    });

            menuItem.setEnabled(exportAction.isEnabled());
        }

        exportSelectionDialog.createDialog().show();
    }

    /**
     * Applies the armed value: true selects every selectable position, false clears all. The
     * resulting selection change then flips _selectAll again through onSelectionChanged.
     */
    protected void toggleAll() {
        Log.d("IFXShop", "toggleAll(): " + _selectAll);
        boolean selectAll = _selectAll;
        PositionListSelectionModel selectionModel = _positionListView.getSelectionModel();
        selectionModel.setAllSelected(selectAll);
    }

    /**
     * Delete needs a deletable selection, and on list type 256 also the update permission. Export
     * needs an exportable selection plus at least one export action of the matching kind, where
     * list types other than 2 and 256 use the order actions.
     */
    protected void updateButtons() {
        int listType = _positionListView.getListType();
        if (listType == 2) {
            _deleteButton.setEnabled(_hasDeletablePositions);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasBasketExportActions());
        } else if (listType == 256) {
            _deleteButton.setEnabled(_hasDeletablePositions && _hasUpdateShoppingListPermission);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasShoppinglistExportActions());
        } else {
            _deleteButton.setEnabled(_hasDeletablePositions);
            _exportButton.setEnabled(_hasExportablePositions && _exportActionFactory.hasOrderExportActions());
        }
    }
}
