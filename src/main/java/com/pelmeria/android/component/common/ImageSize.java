/*
 * Holds a pixel width and height with value equality, a partial size ordering, a fit test and
 * scaled copies. Instances come either from the constructor with pixels, from dp values converted
 * through StyleUtil, or from dimension resources read through a Context.
 */
package com.pelmeria.android.component.common;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.annotation.Px;

import com.pelmeria.android.style.Dp;
import com.pelmeria.android.style.StyleUtil;

import java.util.Objects;

/**
 * Represents an image size.
 */
public class ImageSize implements Comparable<ImageSize>
{
	/**
	 * Public and mutable, yet equals and hashCode read both fields, so changing a size kept as a
	 * hash key makes it unreachable.
	 */
	@Px
	public int width;
	@Px
	public int height;

	public ImageSize (@Px int width, @Px int height)
	{
		this.width = width;
		this.height = height;
	}

	@NonNull
	@Override
	public String toString ()
	{
		return width + "x" + height;
	}

	@Override
	public boolean equals (Object o)
	{
		if (this == o)
		{
			return true;
		}
		if (o == null || getClass () != o.getClass ())
		{
			return false;
		}
		ImageSize size = (ImageSize) o;
		return height == size.height && width == size.width;
	}

	@Override
	public int hashCode ()
	{
		return Objects.hash (height, width);
	}

	@Override
	public int compareTo (@NonNull ImageSize other)
	{
		if (equals (other))
		{
			return 0;
		}
		// Both dimensions larger gives 1 and both smaller gives -1, e.g. 200x100 against 100x50
		// yields 1.
		if (other.width < width && other.height < height)
		{
			return 1;
		}
		if (other.width > width && other.height > height)
		{
			return -1;
		}
		// One equal dimension decides by the other: 100x100 against 100x150 yields -1, while
		// 100x50 against 80x60 falls through to 0.
		if (other.width == width)
		{
			return Integer.compare (height, other.height);
		}
		if (other.height == height)
		{
			return Integer.compare (width, other.width);
		}
		// now the different dimensions run in the opposite direction
		return 0;
	}

	public static ImageSize create (@Dp float widthDp, @Dp float heightDp)
	{
		int width = StyleUtil.dpToPixel (widthDp);
		int height = StyleUtil.dpToPixel (heightDp);
		return new ImageSize (width, height);
	}

	public static ImageSize create (@NonNull Context context, @DimenRes int widthDim, @DimenRes int heightDim)
	{
		// getDimensionPixelSize rounds the resource value to whole pixels and keeps a non-zero
		// size at least one pixel.
		int width = context.getResources ().getDimensionPixelSize (widthDim);
		int height = context.getResources ().getDimensionPixelSize (heightDim);
		return new ImageSize (width, height);
	}

	/**
	 * True only when neither dimension exceeds the argument's: 100x50 fits 100x60 but not 99x50.
	 */
	public boolean fits (@NonNull ImageSize imageSize)
	{
		if (width > imageSize.width) return false;
		if (height > imageSize.height) return false;
		return true;
	}

	public ImageSize copyZoomed (float zoom)
	{
		// The int cast truncates toward zero, so 75x33 zoomed by 0.5 becomes 37x16.
		return new ImageSize ((int) (width * zoom), (int) (height * zoom));
	}
}
