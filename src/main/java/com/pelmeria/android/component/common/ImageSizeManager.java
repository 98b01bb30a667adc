/*
 * Computes image and icon pixel sizes from dimension resources and caches them for reuse. Article
 * and department icon sizes are cached per department id in int-keyed maps, while the article
 * image and cell sizes each sit in a single field. Every getter builds its value through the
 * matching protected create method on first request and returns that same instance afterwards.
 * Nothing in this class clears the caches, so sizes derived from the first Context passed in stay
 * in use for this manager's lifetime.
 */
package com.pelmeria.android.component.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;

import org.apache.commons.lang.IntHashMap;

public class ImageSizeManager
{
	/**
	 * Keyed by department id; holds the article icon sizes already built.
	 */
	@NonNull
	protected IntHashMap<ImageSize> _articleIconDimensions = new IntHashMap<> ();
	@NonNull
	protected IntHashMap<ImageSize> _departmentIconDimensions = new IntHashMap<> ();
	@Nullable
	protected ImageSize _articleImageDimension;
	@Nullable
	protected ImageSize _cellImageDimension;

	private static final boolean LOG_DEBUG = false;

	public ImageSize getArticleIconSize (@NonNull Context context, int departmentId)
	{
		// A missing key yields null, and since the create methods never return null, each
		// department is built at most once.
		ImageSize imageSize = _articleIconDimensions.get (departmentId);
		if (imageSize == null)
		{
			imageSize = createArticleIconSize (context, departmentId);
			_articleIconDimensions.put (departmentId, imageSize);
		}
		return imageSize;
	}

	public ImageSize getArticleIconSizeParameters (@NonNull Context context, int departmentId)
	{
		context.getResources ();
		return getArticleIconSize (context, departmentId);
	}

	public ImageSize getArticleImageSize (@NonNull Context context)
	{
		// Built lazily on the first call; later calls ignore the passed Context.
		if (_articleImageDimension == null)
		{
			_articleImageDimension = createArticleImageSize (context);
		}
		return _articleImageDimension;
	}

	@Deprecated
	public ImageSize getCellImageSize (@NonNull Context context)
	{
		if (_cellImageDimension == null)
		{
			_cellImageDimension = createCellImageSize (context);
		}
		return _cellImageDimension;
	}

	public ImageSize getDepartmentIconSize (@NonNull Context context, int artDepartmentId)
	{
		ImageSize imageSize = _departmentIconDimensions.get (artDepartmentId);
		if (imageSize == null)
		{
			imageSize = createDepartmentIconSize (context, artDepartmentId);
			_departmentIconDimensions.put (artDepartmentId, imageSize);
		}
		return imageSize;
	}

	@SuppressWarnings ("unused")
	protected ImageSize createArticleIconSize (@NonNull Context context, int departmentId)
	{
		Resources resources = context.getResources ();
		// getDimension returns pixels as a float and the cast truncates, so 48.75 becomes 48. The
		// department id does not affect the result here.
		float defWidth = resources.getDimension (R.dimen.articleIconWidth);
		float defHeight = resources.getDimension (R.dimen.articleIconHeight);
		return new ImageSize ((int) defWidth, (int) defHeight);
	}

	protected ImageSize createArticleImageSize (@NonNull Context context)
	{
		Resources resources = context.getResources ();
		int width = (int) resources.getDimension (R.dimen.articleImageWidth);
		int height = (int) resources.getDimension (R.dimen.articleImageHeight);
		// A fixed size wins if either dimension is non-zero, so a resource pair of 0 and 120
		// yields 0x120 unchanged.
		if (width != 0 || height != 0)
		{
			return new ImageSize (width, height);
		}
		// no fixed size configured: derive it from the display size
		float maxArticleImageWidth = resources.getDimension (R.dimen.maxArticleImageWidth);
		float maxArticleImageHeight = resources.getDimension (R.dimen.maxArticleImageHeight);
		try
		{
			Point displaySize = new Point ();
			DisplayUtil.getDisplaySize (context, displaySize);
			// The shorter display side, scaled to 90 percent, caps both dimensions: on a 1080x1920
			// display with maximums 800 and 1200 this gives 972, so the size is 800x972.
			float minDisplayDimension = Math.min (displaySize.x, displaySize.y) * 0.90f;
			width = (int) Math.min (minDisplayDimension, maxArticleImageWidth);
			height = (int) Math.min (minDisplayDimension, maxArticleImageHeight);
		}
		catch (Exception e)
		{
			// Any failure is logged and rethrown unchecked; the getter then assigns nothing, so
			// the next call tries again.
			String m = "Could not determine display dimension: " + e.getMessage ();
			Log.e ("IFXShop", m, e);
			throw new RuntimeException (m, e);
		}
		return new ImageSize (width, height);
	}

	protected ImageSize createCellImageSize (@NonNull Context context)
	{
		Resources resources = context.getResources ();
		float defWidth = resources.getDimension (R.dimen.cellImageWidth);
		float defHeight = resources.getDimension (R.dimen.cellImageHeight);
		return new ImageSize ((int) defWidth, (int) defHeight);
	}

	protected ImageSize createDepartmentIconSize (@NonNull Context context, int artDepartmentId)
	{
		Resources resources = context.getResources ();
		float width;
		float height;
		// Department id 1 selects the grid icon dimensions; every other id uses the default ones.
		switch (artDepartmentId)
		{
			case 1:
				width = resources.getDimension (R.dimen.gridDepartmentIconWidth);
				height = resources.getDimension (R.dimen.gridDepartmentIconHeight);
				break;
			default:
				width = resources.getDimension (R.dimen.departmentIconWidth);
				height = resources.getDimension (R.dimen.departmentIconHeight);
				break;
		}
		return new ImageSize ((int) width, (int) height);
	}
}
