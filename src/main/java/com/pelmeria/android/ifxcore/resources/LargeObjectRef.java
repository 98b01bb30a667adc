package com.pelmeria.android.ifxcore.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

/**
 * Serialized representation of (large) binary object on the client side.
 * 
 * On the client side only a path to a file is stored.
 */
public class LargeObjectRef {
    
    /**
     * Position 0 is the only serialized field; the value is the file path and not the content.
     */
    @SerializableField (position = 0, type = 13)
    private String _path;

	public String getPath() {
		return _path;
	}

	public void setPath(String path) {
		this._path = path;
	}

    @Override
	public String toString() {
		return "LargeObjectRef" + ": path=" + _path;
	}

}
