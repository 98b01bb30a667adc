/*
 * A list row that shows one formatted address and updates itself through two observers. It
 * observes the address for content changes and the current user's role for permission changes.
 * Both callbacks recompute the row's enabled state and its accessory icon from three shared flags:
 * read-only, edit permission and delete permission. All three flags start false, so the row stays
 * disabled until both an address and a role update have set them.
 */
package com.pelmeria.android.component.account.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.android.model.user.address.AddressObserver;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;

public class AddressListItem extends ListItem implements AddressObserver, RoleObserver {
	
	private Address _address;
	
	private LayoutInflater _layoutInflater;
	private TextView _textView;
	private ViewGroup _accessoryFrame;
	
	/**
	 * _readOnly is set from the address; the two permission flags are set from the role.
	 * updateEnabled and updateAccessoryView read all three.
	 */
	private boolean _readOnly, _hasEditPermission, _hasDeletePermission;

	public AddressListItem(Context context) {
		super(context);
		
		_layoutInflater = LayoutInflater.from(_context);
		View view = _layoutInflater.inflate(R.layout.list_item_checkable_text_multiline, null);
		_textView = (TextView) view.findViewById(R.id.text);
		_accessoryFrame = (ViewGroup) view.findViewById(R.id.widget_frame);
		setView(view);
		// The row registers itself on the current user at construction time and keeps that
		// registration for its lifetime.
		getApp().getCurrentUser().addRoleObserver(this, true);
	}
	
	@Override
	public void onAddressUpdated(Address address) {
		// The formatted text is refreshed before the flags, so the label is current even if the
		// row ends up disabled.
		setText(addressToString(address));
		_readOnly = address.isReadOnly();
		updateEnabled();
		updateAccessoryView();
	}

	@Override
	public void onRoleUpdated(Role role) {
		_hasEditPermission = role.hasPermission(Permission.UPDATE_ADDRESS);
		_hasDeletePermission = role.hasPermission(Permission.DELETE_ADDRESS);
		
		updateEnabled();
		updateAccessoryView();
	}
	
	public Address getAddress() {
		return _address;
	}
	
	/**
	 * Unregisters from the previous address first. Without this, a recycled row would keep
	 * repainting itself with updates from an address it no longer shows.
	 */
	public void setAddress(Address address) {
		if (_address != null) {
			_address.removeObserver(this);
		}
		_address = address;
		// The address is dereferenced without a check, so null must not be passed.
		address.addObserver(this, true);
	}
	
	protected CharSequence addressToString(Address address) {
		AddressFormatter formatter = Factory.instance.create(AddressFormatter.class, _context);
		return formatter.format(address);
	}
	
	private void setText(CharSequence text) {
		_textView.setText(text);
	}
	
	/**
	 * The frame is emptied first so repeated updates never stack icons. A lock shows for a
	 * read-only address and a caret for a writable one. Both appear only when the user may edit;
	 * without edit permission the frame stays empty.
	 */
	private void updateAccessoryView() {
		if (_address != null) {
			_accessoryFrame.removeAllViews();
			if (_hasEditPermission) {
				if (_readOnly) {
					_layoutInflater.inflate(R.layout.list_locked, _accessoryFrame);
				}
				else {
					_layoutInflater.inflate(R.layout.caret, _accessoryFrame);
				}
			}
		}
	}
	
	private void updateEnabled() {
		// Enabled needs all of the following: an address, not read-only, and at least one of edit
		// or delete permission. A user with only delete permission still gets an enabled row.
		setEnabled(_address != null && !_readOnly && (_hasEditPermission || _hasDeletePermission));
	}
}
