/*
 * Lists the current user's addresses in a ListView. The user's EntityList gets a factory-made
 * AddressComparator and is wrapped in an EntityListItemAdapter whose rows come from
 * AddressListItemFactory. One AddressContextMenuDelegate serves long presses, row taps and the add
 * menu. The add item appears only while the user's role grants CREATE_ADDRESS. The controller
 * registers as a RoleObserver when its view is built and unregisters in onDestroy, and each role
 * update rebuilds the menu.
 */
package com.pelmeria.android.component.account.address;

import android.graphics.drawable.Drawable;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.common.lists.EntityListItemAdapter;
import com.pelmeria.android.common.lists.EntityListItemFactory;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.util.ActionBarUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's delivery addresses, in the order of the AddressComparator. A tap opens an address
 * for editing, a long press offers edit and delete, the menu adds a new address.
 */
public class DeliveryAddressViewController extends ViewControllerBase implements RoleObserver {

	private AddressContextMenuDelegate _contextMenuDelegate;
	/**
	 * False until the first role update, so the add item is hidden until then.
	 */
	private boolean _hasCreatePermission;

	@Override
	public String getTitle() {
		return getContext().getString(R.string.delivery_address);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		ListView listView = new ListView(getContext());

		EntityList<Address> entityList = getApp().getCurrentUser().getAddressList().getEntityList();
		AddressComparator comparator = Factory.instance.create(AddressComparator.class, getContext());
		// The order is set on the list itself, before the adapter reads it.
		entityList.setComparator(comparator);

		EntityListItemAdapter<Address> adapter = new EntityListItemAdapter<Address>(getContext(), entityList, new AddressListItemFactory());
		// Built after the adapter, which it receives.
		_contextMenuDelegate = new AddressContextMenuDelegate(getContext(), getNavigationController(), adapter);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ListItemClickListener());
		listView.setOnItemLongClickListener(_contextMenuDelegate);

		// Registered last, once the delegate and list exist that the menu relies on.
		getApp().getCurrentUser().addRoleObserver(this, true);
		return listView;
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy so no role update reaches this controller afterwards.
		getApp().getCurrentUser().removeRoleObserver(this);
		super.onDestroy();
	}

	@Override
	public void onRoleUpdated(Role role) {
		_hasCreatePermission = role.hasPermission(Permission.CREATE_ADDRESS);
		// Makes onPrepareOptionsMenu run again with the new permission.
		invalidateOptionsMenu();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (_hasCreatePermission) {
			Drawable icon = ActionBarUtil.getTintedActionMenuIcon(getNavigationBar().getContext(), R.drawable.ic_menu_add);
			// Uses the delegate's MENU_NEW id, which onOptionsItemSelected checks for.
			MenuItem addItem = menu.add(0, AddressContextMenuDelegate.MENU_NEW, 0, R.string.add).setIcon(icon);
			MenuItemCompat.setShowAsAction(addItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == AddressContextMenuDelegate.MENU_NEW) {
			_contextMenuDelegate.showAddNewAddressScreen();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * One row per address; a tap on an enabled row opens the address for editing.
	 */
	private class AddressListItemFactory implements EntityListItemFactory<Address> {

		@Override
		public List<ListItem> buildListItems(EntityList<Address> entityList) {
			List<ListItem> items = new ArrayList<ListItem>();
			// Each row's listener captures its own address, so a tap edits that address.
			for (final Address address : entityList.getEntities()) {
				AddressListItem item = new AddressListItem(getContext());
				item.setAddress(address);
				item.setClickListener(new ListItem.OnListItemClickListener() {
					@Override
					public void onClick(ListItem listItem) {
						// Gets the edit intent from the shared delegate and pushes it on the
						// navigation stack.
						getNavigationController().addViewController(_contextMenuDelegate.getEditAddressIntent(address));
					}
				});
				items.add(item);
			}
			return items;
		}
	}
}
