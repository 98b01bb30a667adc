/*
 * Helpers for reading columns from contacts-provider cursors without letting a missing column end
 * the import.
 */
package com.pelmeria.android.component.account.address;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ContactAddressParserUtil {

	public static String getString(Cursor cursor, String columnName) {
		String result;
		// getColumnIndexOrThrow throws for an unknown column. The catch turns that, or any other
		// runtime failure, into a logged warning and a null result.
		try {
			int columnIndex = cursor.getColumnIndexOrThrow(columnName);
			result = cursor.getString(columnIndex);
		}
		catch (RuntimeException ignored) {
			result = null;
			Log.w("IFXShop", "Cannot get column '" + columnName + "': " + ignored.getMessage(), ignored);
		}
		return result;
	}
	
	/**
	 * Queries the Data table for rows of the given contact id and MIME type, and reads only the
	 * first row. The map has one entry per requested field, and values may be null. The map is
	 * empty when the cursor is null or there is no matching row.
	 */
	public static Map<String, String> parseContactsContractFields(String contactId, ContentResolver resolver, String MIME_TYPE_CONSTANT, String[] fields) {
		Uri uri = ContactsContract.Data.CONTENT_URI;
		Cursor nameCursor = resolver.query(
				uri, 
				fields, 
				ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?", 
				new String[] {contactId, MIME_TYPE_CONSTANT}, 
				null);
		
		Map<String, String> result = new HashMap<String, String>();
		if (nameCursor != null) {
			if (nameCursor.moveToFirst()) {
				for (String field : fields) {
					result.put(field, getString(nameCursor, field));
				}
				nameCursor.close();
			}
		}
		return result;
	}
	
}
