package com.pelmeria.android.ifxcore.serialization;

/**
 * Hooks called by ResourceSerializer around field-by-field serialization.
 */
public interface SerializationListener {

	/** called before the fields are written */
	void onPreSerialize();

	/** called after all fields have been read */
	void onPostDeserialize();
}
