/*
 * Screen showing the current user's shopping lists, sorted with a factory-made comparator and
 * shown as ShoppingListItemModel rows in a VerticalListUI. onCreateView subscribes to the user's
 * ShoppingListManager and role changes, and onDestroy removes both subscriptions, so the two must
 * stay paired. A tap opens the list detail screen. A long press builds a context menu whose
 * entries depend on permissions and on whether the list is read-only or empty. The options menu
 * offers a create-list action only when the user may create lists. A role update that removes read
 * permission navigates back.
 */
package com.pelmeria.android.component.account.shoppinglist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.ContextMenuHandler;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.account.lists.ListDetailViewController;
import com.pelmeria.android.component.account.lists.PositionListHelper;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.technical.ItemClickEvent;
import com.pelmeria.android.event.technical.ItemLongClickEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingList;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListComparator;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.list.VerticalListUI;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.IntentUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Product(
        path = "commerce",
        productId = ShoppingListViewController.class
)
public class DefaultShoppingListViewController extends ViewControllerBase
        implements
        ComponentAssembly,
        RoleObserver,
        ShoppingListViewController,
        ShoppingListManager.Observer,
        ContextMenuHandler {

    protected static final boolean LOG_DEBUG       = false;
    /**
     * MENU_NEW belongs to the options menu; ids 1 to 3 are context-menu entries handled in
     * onContextMenuItemClicked.
     */
    protected static final int     MENU_NEW        = 100;
    protected static final int     MENU_BASKET     = 1;
    protected static final int     MENU_DELETE     = 2;
    protected static final int     MENU_RENAME     = 3;

    /**
     * Created in assemble; onListsUpdated sorts each incoming list with it.
     */
    private ShoppingListComparator _comparator;

    /**
     * Taken from the opening intent and passed to the tracker each time the screen appears.
     */
    protected TrackContext    _trackContext;
    protected VerticalListUI  _listUI;

    /**
     * The list UI reports its item events to this controller's handleEvent; long click must be
     * enabled or ItemLongClickEvent, and with it the context menu, never arrives.
     */
    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext assemblyContext) {
        _listUI = componentFactory.create(VerticalListUI.class);
        _listUI.setEventHandler(this);
        _listUI.enableLongClick(true);
        _comparator = componentFactory.create(ShoppingListComparator.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        final App app = getApp();
        // Falls back to DefaultTrackContext.List when the intent has no "trackContext" extra.
        _trackContext = IntentUtil.getSerializableExtra(getIntent(),
                                                           "trackContext",
                                                           DefaultTrackContext.List);
        app.getCurrentUser().getShoppingListManager().addObserver(this,
                                                              true);
        app.getCurrentUser().addRoleObserver(this,
                                          false);
        return _listUI.getRoot();
    }

    @Override
    public String getTitle() {
        return getContext().getString(R.string.shopping_lists);
    }

    @Override
    public void onAppear() {
        super.onAppear();
        getApp().getTracker().trackAppView(DefaultTrackCategory.Lists,
                                           _trackContext);
    }

    @Override
    public void onDestroy() {
        // Undoes the two registrations from onCreateView before the base class tears down.
        getApp().getCurrentUser().getShoppingListManager().removeObserver(this);
        getApp().getCurrentUser().removeRoleObserver(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the create-list item is acted on here; any other id is ignored.
        if (item.getItemId() == MENU_NEW) {
            showCreateListDialog();
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final User user = getApp().getCurrentUser();

        // The add action is added only with CREATE_SHOPPINGLIST. onRoleUpdated invalidates the
        // options menu, so this check reruns after a role change.
        if (user.hasPermission(Permission.CREATE_SHOPPINGLIST)) {
            Drawable actionMenuIcon = ActionBarUtil.getTintedActionMenuIcon(getNavigationBar().getContext(),
                                                                               R.drawable.ic_menu_add);
            MenuItem menuNew = menu.add(0,
                                        MENU_NEW,
                                        0,
                                        R.string.add_new_list)
                                     .setIcon(actionMenuIcon);
            MenuItemCompat.setShowAsAction(menuNew,
                                           MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        return true;
    }

    @Override
    public void onListsUpdated(List<ShoppingList> lists) {
        // Sorts the given list in place, so the caller's list is reordered too; the rows then
        // follow the comparator's order.
        Collections.sort(lists,
                         _comparator);

        List models = new ArrayList<>(lists.size());
        for (ShoppingList list: lists) {
            models.add(new ShoppingListItemModel(list));
        }
        _listUI.setModels(models);
    }

    @Override
    public boolean handleEvent(Event event) {
        // Clicks and long clicks are consumed here; every other event goes to the base class.
        boolean handled = true;

        if (event instanceof ItemClickEvent) {
            handleClickEvent((ItemClickEvent) event);
        } else if (event instanceof ItemLongClickEvent) {
            handleLongClickEvent((ItemLongClickEvent) event);
        } else {
            handled = false;
        }
        if (!handled)
            handled = super.handleEvent(event);

        return handled;
    }

    @Override
    public void onRoleUpdated(Role role) {
        // Losing READ_SHOPPINGLIST leaves the screen. Otherwise the options menu is rebuilt, since
        // CREATE_SHOPPINGLIST may have changed.
        boolean hasPermission = role.hasPermission(Permission.READ_SHOPPINGLIST);

        if (!hasPermission) {
            getNavigationController().back();
        }
        else {
            getActivity().supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu) {
        // The cast holds because handleLongClickEvent is the only place shown that builds this
        // menu, and it always passes a ShoppingListContextMenuInfo.
        ShoppingListContextMenuInfo menuInfo = (ShoppingListContextMenuInfo) menu.getMenuInfo();
        PositionList list = menuInfo.getShoppingList();
        menu.setHeaderTitle(list.getName());

        // Add to basket needs UPDATE_BASKET and is disabled for a list with 0 positions. Delete is
        // always listed but disabled for read-only lists. Rename needs UPDATE_SHOPPINGLIST_NAME
        // and is also disabled for read-only lists.
        if (getApp().getCurrentUser().hasPermission(Permission.UPDATE_BASKET)) {
            menu.add(R.string.add_to_basket,
                     MENU_BASKET)
                    .setEnabled(list.count() > 0);
        }
        menu.add(R.string.delete,
                 MENU_DELETE).setEnabled(!list.isReadOnly());

        if (getApp().getCurrentUser().hasPermission(Permission.UPDATE_SHOPPINGLIST_NAME)) {
            menu.add(R.string.rename,
                     MENU_RENAME).setEnabled(!list.isReadOnly());
        }
    }

    @Override
    public boolean onContextMenuItemClicked(com.pelmeria.android.common.contextmenu.MenuItem item) {
        ShoppingListContextMenuInfo menuInfo = (ShoppingListContextMenuInfo) item.getMenuInfo();
        ShoppingList list = menuInfo.getShoppingList();

        // A fresh helper per click, tagged with the Lists category and List context for tracking.
        PositionListHelper helper = new PositionListHelper(DefaultTrackCategory.Lists,
                                                              DefaultTrackContext.List);
        boolean handled = true;

        switch (item.getId()) {
            case MENU_BASKET:
                helper.addToBasket(getContext(),
                                   list.getPositions());
                break;
            case MENU_DELETE:
                // Deletion goes through the helper's confirmation step with this message and is
                // not performed directly here.
                String confirmMessage = getContext().getString(R.string.delete_list_confirm);
                helper.deleteListWithConfirmation(getContext(),
                                                  list,
                                                  confirmMessage);
                break;
            case MENU_RENAME:
                renameList(list);
                break;
            default:
                handled = false;
                break;
        }

        return handled;
    }

    public void showCreateListDialog() {
        NewListDialog newListDialog = new NewListDialog(getContext(),
                                                        null,
                                                        256);
        newListDialog.show();
    }

    protected void handleClickEvent(ItemClickEvent event) {
        // The cast relies on onListsUpdated supplying only ShoppingListItemModel rows.
        ShoppingListItemModel model = (ShoppingListItemModel) event.getModel();

        openList(model.getShoppingList());
    }

    protected void handleLongClickEvent(ItemLongClickEvent event) {
        ShoppingListItemModel item = (ShoppingListItemModel) event.getModel();
        ShoppingListContextMenuInfo menuInfo =
                new ShoppingListContextMenuInfo(item.getShoppingList());
        ContextMenu contextMenu = new ContextMenu(getContext(),
                                                  this,
                                                  menuInfo);

        // The menu is filled synchronously, and its dialog is shown only when at least one entry
        // was added.
        onCreateContextMenu(contextMenu);
        if (!contextMenu.isEmpty()) {
            contextMenu.createDialog().show();
        }
    }

    protected void openList(PositionList list) {
        // The detail screen receives only the list's Ident under "listId" and is pushed onto the
        // navigation stack.
        Ident shoppingListId = list.getListId();
        Intent shoppingListIntent = new Intent(getContext(),
                                               ListDetailViewController.class);
        shoppingListIntent.putExtra("listId",
                                    shoppingListId);
        getNavigationController().addViewController(shoppingListIntent);
    }

    protected void renameList(final PositionList positionList) {
        final Context context = getContext();
        // The cast holds for the only caller shown, which passes the ShoppingList stored in the
        // menu info.
        final ShoppingList list = (ShoppingList) positionList;
        View view = LayoutInflater.from(context).inflate(R.layout.edit_text_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        // append puts the current name in the field with the cursor after it, ready for editing.
        editText.append(list.getName());
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.rename);
        builder.setView(view);
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CharSequence name = editText.getText();
                // Only the length is checked, so an empty field shows an error and saves nothing,
                // while a name of two spaces, length 2, is accepted.
                if (name == null || name.length() == 0) {
                    showErrorDialog(context.getString(R.string.invalid_input));
                    return;
                }

                // Renames the model object and then persists it with save.
                list.setName(name.toString());
                list.save();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Plain error box with a single OK button that only closes it.
     */
    protected void showErrorDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.error);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        });
        builder.create().show();
    }
}
