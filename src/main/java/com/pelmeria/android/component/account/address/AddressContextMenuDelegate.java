/*
 * Handles long presses on rows of an address list. It looks up the address at the pressed position
 * and shows a context menu with edit and delete entries. Each entry is enabled only when the
 * address is not read-only and the current user holds the matching permission. Edit builds a
 * detail-screen intent and pushes it onto the navigation controller. Delete first asks for
 * confirmation in an alert dialog, then calls delete on the address. The same intent builder,
 * given null, opens the detail screen for a new address.
 */
package com.pelmeria.android.component.account.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.contextmenu.ContextMenu;
import com.pelmeria.android.common.contextmenu.MenuItem;
import com.pelmeria.android.common.lists.EntityAdapter;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.ifxshop.R;

public class AddressContextMenuDelegate implements AdapterView.OnItemLongClickListener {
	
	private static final boolean LOG_DEBUG = false;
	
	protected static final int MENU_NEW = 100;
	
	protected Context _context;
	
	protected NavigationController _navController;
	
	protected EntityAdapter<Address> _addressAdapter;
	
	public AddressContextMenuDelegate(Context context, NavigationController navController, EntityAdapter<Address> adapter) {
		_context = context;
		_navController = navController;
		_addressAdapter = adapter;
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter may return null for a position that has no entity. Returning true still
		// consumes the long press, so nothing else reacts to it.
		final Address address = _addressAdapter.getEntity(position);
		if (address == null) {
			return true;
		}
		
		// Permissions are read from the current user each time the menu opens, so a role change
		// takes effect on the next long press.
		User user = getApp().getCurrentUser();
		boolean hasUpdatePermission = user.hasPermission(Permission.UPDATE_ADDRESS);
		boolean hasDeletePermission = user.hasPermission(Permission.DELETE_ADDRESS);
		
		Context context = getContext();
		ContextMenu contextMenu = new ContextMenu(context);
		
		contextMenu.setHeaderTitle(context.getString(R.string.address));
		
		MenuItem editItem = contextMenu.add(R.string.edit);
		// Edit is enabled only when both hold: the address is writable and the user has
		// UPDATE_ADDRESS. A read-only address shows both entries disabled, whatever the
		// permissions.
		editItem.setEnabled(!address.isReadOnly() && hasUpdatePermission);
		
		MenuItem deleteItem = contextMenu.add(R.string.delete);
		deleteItem.setEnabled(!address.isReadOnly() && hasDeletePermission);
		
		editItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClicked(MenuItem sender) {
				// The address is captured as a final local, so the listener acts on the row that
				// was pressed even if the adapter changes before the click.
				Intent customerDetailIntent = getEditAddressIntent(address);
				getNavigationController().addViewController(customerDetailIntent);
			}
		});
		
		deleteItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClicked(MenuItem sender) {
				deleteAddress(address);
			}
		});
		
		// The menu is shown as a dialog. Returning true tells the AdapterView that the long press
		// was handled.
		contextMenu.createDialog().show();
		return true;
	}
	
	/**
	 * Nothing is deleted until the user confirms with Yes in the dialog.
	 */
	protected void deleteAddress(final Address address) {
		Context context = getContext();
		
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle(R.string.delete);
		alertDialogBuilder.setMessage(R.string.delete_address_confirm);
        
        alertDialogBuilder.setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() {
        	
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		address.delete();
        	}
        });
        
        // No has an empty handler, so pressing it only closes the dialog.
        alertDialogBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
         
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Tapping outside the dialog dismisses it, with the same effect as No.
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
	}
	
	protected App getApp() {
		return App.getInstance();
	}
	
	protected Context getContext() {
		return _context;
	}
	
	protected Intent getEditAddressIntent(Address address) {
		// The intent carries a view category plus extras that the detail screen reads: addressId
		// when there is an address, and always a title.
		Intent intent = new Intent(getContext(), AddressDetailViewController.class);
		intent.addCategory("com.pelmeria.intent.category.VIEW");
		// With a null address no addressId extra is added. showAddNewAddressScreen relies on this
		// to open the screen with no existing address.
		if (address != null) {
			intent.putExtra("addressId", address.getId());
		}
		intent.putExtra("title", getContext().getString(R.string.delivery_address));
		return intent;
	}
	
	protected NavigationController getNavigationController() {
		return _navController;
	}
	
	protected void showAddNewAddressScreen() {
		Intent addAddressIntent = getEditAddressIntent(null);
		getNavigationController().addViewController(addAddressIntent, false);
	}
}
