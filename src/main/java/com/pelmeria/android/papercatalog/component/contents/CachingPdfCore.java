/*
 * Wraps another PdfCore and puts a disk-backed cache in front of drawPage only. Each draw builds a
 * key from the book id, page index, page size and patch rectangle, then asks the ResourceManager
 * for an Image stored under that key. On a miss it renders through the wrapped core and stores the
 * result. All other PdfCore calls, including updatePage, go straight to the wrapped core, and load
 * or store failures are logged and swallowed, so the cache falls back to plain rendering.
 */
package com.pelmeria.android.papercatalog.component.contents;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.papercatalog.component.model.Book;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.pdf.BitmapHolder;
import com.pelmeria.pdf.PdfCore;

/**
 * Currently only disk caching
 */
public class CachingPdfCore implements PdfCore {

	private static final boolean LOG_DEBUG = false;
	
	private PdfCore _core;
	private ResourceManager _rm;
	/**
	 * Taken from the book at construction and used as the first part of every cache key, so pages
	 * of different books get different keys.
	 */
	private Ident32 _bookId;
	
	public CachingPdfCore(PdfCore core, ResourceManager rm, Book book) {
		_core = core;
		_rm = rm;
		_bookId = book.getId();
		
	}
	
	@Override
	public void cancelDraw(int cookie) {
		_core.cancelDraw(cookie);
	}

	@Override
	public int countPages() {
		return _core.countPages();
	}

	@Override
	public void destroy() {
		_core.destroy();
	}

	/**
	 * Cache key is book, page, size and patch, so each rendered size and patch of a page is
	 * cached and returned separately.
	 */
	@Override
	public Bitmap drawPage(int pageIndex, int pageW, int pageH, int patchX,
			int patchY, int patchW, int patchH) {
		Bitmap cachedImage = null; 
		Ident ident = createCachedImageIdent(ResourceId.CACHED_IMAGE, _bookId, pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
		Image image = this.loadCachedImageSynchronously(ident);
		// A null Image means either no stored entry or a load error caught below; both lead to a
		// fresh render whose bitmap is then written back under the same key.
		if(image == null){
			cachedImage =  _core.drawPage(pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
			Image img = new Image();
			img.setBitmap(cachedImage);
			this.storeCachedImageSynchronously(ident, img);
		}else{
			cachedImage = image.getBitmap();
		}
		return cachedImage;
	}

	@Override
	public PointF getPageSize(int pageIndex) {
		return _core.getPageSize(pageIndex);
	}

	@Override
	public Bitmap updatePage(BitmapHolder h, int pageIndex, int pageW,
			int pageH, int patchX, int patchY, int patchW, int patchH) {
		return _core.updatePage(h, pageIndex, pageW, pageH, patchX, patchY, patchW, patchH);
	}

	//-------------------caching---------------
	private Ident createCachedImageIdent(int groupId, Ident32 _bookId, int pageIndex, int pageW, int pageH,
			int patchX, int patchY, int patchW, int patchH) {

		StringBuilder sb = new StringBuilder();
		// For a book id that prints as 42, page 3, an 800x1000 page and a 400x500 patch at the
		// origin, the key is 42_p=3&w=800&h=1000&x=0&y=0&pw=400&ph=500.
		sb.append(_bookId.getId32()).append("_");
		// A negative page index leaves out the p= part, so the size values follow the book id
		// directly.
		if(pageIndex >= 0){
			sb.append("p=").append(pageIndex).append("&");
		}
		sb.append("w=").append(pageW).append("&h=").append(pageH)
				.append("&x=").append(patchX).append("&y=").append(patchY)
				.append("&pw=").append(patchW).append("&ph=").append(patchH);
		return new Ident32WithArgs(sb.toString());
	}

	private Image loadCachedImageSynchronously(Ident ident) {
		Image image;
		try {
			image = (Image) _rm.loadInstanceSynchronously(ResourceId.CACHED_IMAGE, ident);
		} catch (Exception e) {
			Log.e("IFXShop", "Could not load Cached Image: " + e.getMessage(), e);
			image = null;
		}
		return image;
	}
	
	private void storeCachedImageSynchronously(Ident ident, Image image) {
		try {
			_rm.storeInstanceSynchronously(ResourceId.CACHED_IMAGE, ident, image);
		} catch (Exception e) {
			Log.e("IFXShop", "Could not store cached image info: " + e.getMessage(), e);
		}
    }

}
