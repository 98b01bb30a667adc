/*
 * Fills an Address from a postal address the user picks in the device contacts. openContactPicker
 * makes sure READ_CONTACTS is granted, requesting it if needed. It then calls doOpenContactPicker,
 * which starts the pick activity with this object as the result listener. onActivityResult parses
 * the chosen postal row into the Address given at construction, looks up the row's contact_id and
 * parses the person's names into the same Address. It then hands that Address to the listener. The
 * Address is filled in place, so the caller's instance holds the imported values.
 */
package com.pelmeria.android.component.account.address;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.ContextCompat;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.app.ActivityResultListener;
import com.pelmeria.android.common.app.ActivityStarter;
import com.pelmeria.android.common.permission.PermissionRequestListener;
import com.pelmeria.android.model.user.address.Address;
import com.pelmeria.utils.componentfactory.Factory;

public class ContactAddressImporter implements ActivityResultListener {
	
	protected static final boolean LOG_DEBUG = false;
	
	/**
	 * The request code under which the picker is started; onActivityResult handles only results
	 * that carry it.
	 */
	protected static final int PICK_CONTACT_REQUEST = 1;
	
	private ActivityBase _activity;
	private Address _address;
	private ContactAddressImportListener _contactAddressImportListener;
	
	public interface ContactAddressImportListener {
		public void onContactAddressImported(Address address);
	}
	
	public ContactAddressImporter(ActivityBase activity, Address address, ContactAddressImportListener listener) {
		_activity = activity;
		_address = address;
		_contactAddressImportListener = listener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for other request codes are ignored, and so are results without data, such as a
		// cancelled pick.
		if (requestCode == PICK_CONTACT_REQUEST && data != null) {
			Uri uri = data.getData();
	        if (uri == null) {
	        	return;
	        }

	        ContentResolver cr = getActivity().getContentResolver();
			
	        // The same Address instance is filled by the address parser, then the person parser,
	        // then passed to the listener.
	        Address address = getAddress();
	        ContactAddressParser addressParser = Factory.instance.create(ContactAddressParser.class, _activity);
			addressParser.parseAddress(uri, address, cr);
			
			// extract contactId to query names as well
			String contactId = "";
			Cursor addressCursor = cr.query(
					uri,
					new String[] {"contact_id"},
					null, 
					null, 
					null);
			if (addressCursor != null) {
				if (addressCursor.moveToFirst()) {
					contactId = ContactAddressParserUtil.getString(addressCursor, "contact_id");
					addressCursor.close();
				}
			}
			
			ContactPersonParser personParser = Factory.instance.create(ContactPersonParser.class, _activity);
			personParser.parsePerson(contactId, address, cr);
			
			ContactAddressImportListener listener = getContactAddressImportListener();
			// The listener is optional. With null, the Address is still filled but nobody is
			// notified.
			if (listener != null) {
				listener.onContactAddressImported(address);
			}
		}
	}

	public void doOpenContactPicker() {
		Intent intent = new Intent(Intent.ACTION_PICK);
        // The MIME type limits the picker to postal-address rows, so the returned URI points at an
        // address row, not a whole contact.
        intent.setType("vnd.android.cursor.dir/postal-address_v2");
        
        ActivityBase activity = getActivity();
        // The result can reach this listener only when the activity implements ActivityStarter;
        // otherwise no picker is started.
        if (activity instanceof ActivityStarter) {
        	((ActivityStarter)activity).startActivityForResult(intent, PICK_CONTACT_REQUEST, this);
        }
	}

	public ActivityBase getActivity() {
		return _activity;
	}
	
	public Address getAddress() {
		return _address;
	}
	
	public ContactAddressImportListener getContactAddressImportListener() {
		return _contactAddressImportListener;
	}

	public void openContactPicker() {
		final ActivityBase activity = getActivity();
		
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
	        // Permission is not granted
	        final int PERMISSION_READ_CONTACTS_ID = 102;

	        // The request is asynchronous; the picker opens later from the callback, and only if
	        // the permission is granted.
	        activity.requestPermissions(
	                new String[]{Manifest.permission.READ_CONTACTS},
	                PERMISSION_READ_CONTACTS_ID,
	                new PermissionRequestListener() {
					
					@Override
					public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
						// Only the first grant result is checked, matching the single permission
						// requested. A denial or an empty result does nothing.
						if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
							doOpenContactPicker();
						}
					}
				});
	    }
		else {
			doOpenContactPicker();
		}
	}
	
}
