/*
 * Request to show a set of images, given either as identifiers or as path strings, with a maximum
 * zoom scale and a starting index. It is not Serializable. Each constructor fills only one of the
 * two sources, so the other getter returns null unless setImageIds is called later. The
 * one-argument constructors pass DEFAULT_ZOOM_SCALE and index 0.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;

public class OpenImagesEvent implements Event
{
//region constants
	public static final int DEFAULT_ZOOM_SCALE = -1;
//endregion

//region fields
	private Ident32[] _imageIds;
	private String[] _imagePaths;
	/**
	 * Boxed, so a caller may pass null through the longer constructors and getMaxZoomScale then
	 * returns null.
	 */
	private Integer _maxZoomScale;
	private int _index;
//endregion

//region constructors
	public OpenImagesEvent(Ident32[] imageIds)
	{
		this(imageIds, DEFAULT_ZOOM_SCALE, 0);
	}

	public OpenImagesEvent(String[] imagePaths)
	{
		this(imagePaths, DEFAULT_ZOOM_SCALE, 0);
	}

	public OpenImagesEvent(Ident32[] imageIds, Integer maxZoomScale)
	{
		this(imageIds, maxZoomScale, 0);
	}

	public OpenImagesEvent(Ident32[] imageIds, Integer maxZoomScale, int index)
	{
		_imageIds = imageIds;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}

	public OpenImagesEvent(String[] imagePaths, Integer maxZoomScale, int index)
	{
		_imagePaths = imagePaths;
		_maxZoomScale = maxZoomScale;
		_index = index;
	}
//endregion

//region properties
	public Integer getIndex()
	{
		// The int is boxed on return, so unlike the zoom scale this value is never null.
		return _index;
	}

	public Ident32[] getImageIds()
	{
		return _imageIds;
	}


	public Integer getMaxZoomScale()
	{
		return _maxZoomScale;
	}

	public void setImageIds(Ident32[] imageIds)
	{
		// Replaces the identifier source only; paths set by a constructor stay as they were.
		_imageIds = imageIds;
	}

	public String[] getImagePaths()
	{
		return _imagePaths;
	}
//endregion
}
