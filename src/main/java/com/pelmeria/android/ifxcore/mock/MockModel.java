/*
 * Backs the mock resource manager with the caller's map of registered resources and an in-memory
 * image cache. Image reads and writes are synchronized on the model, while URL building reads the
 * resource map without locking.
 */
package com.pelmeria.android.ifxcore.mock;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;

import java.util.HashMap;

/**
 * Data of the mock resource manager. It holds no instances of its own: only images fetched at run
 * time are cached, and image URLs are built from the registered image resource.
 */
public class MockModel
{
	/**
	 * Held by reference, not copied, and keyed by resource id; only the ResourceId.IMAGE entry is
	 * read here.
	 */
	private HashMap<Integer, Resource> _resources;
	/**
	 * Filled only through setImage and never cleared here, so it grows with every distinct key.
	 */
	private HashMap<Ident, Image> _images = new HashMap<Ident, Image>();

	public MockModel(HashMap<Integer, Resource> resources) {
		_resources = resources;
	}

	/**
	 * Always null: the mock has no stored instances.
	 */
	public Object getResourceInstance(int resourceId, Ident key) {
		return null;
	}

	public synchronized Image getImage(Ident key) {
		return _images.get(key);
	}

	public synchronized void setImage(Ident key, Image image) {
		_images.put(key, image);
	}

	/**
	 * The URL of the image resource with the key in place of its last "%s" (the instance id), or
	 * null if no image resource with a URL is registered.
	 */
	public String getImageUrl(Ident key) {
		Resource resource = _resources.get(ResourceId.IMAGE);
		String url = (resource != null) ? resource.getUrl() : null;
		if (url == null) {
			return null;
		}
		// Example: the URL "/img/%s.png" with an identifier of 42 gives "/img/42.png". A URL
		// without "%s" is returned unchanged, and when there are several placeholders only the
		// last one is replaced.
		int i = url.lastIndexOf("%s");
		return (i < 0) ? url : url.substring(0, i) + key.getIdentifier() + url.substring(i + 2);
	}
}
