/*
 * Displays one search-result row: a page thumbnail and a label made from a localized prefix and
 * the page number. The nested factory inflates the row layout, puts the image and text views into
 * a new cell and attaches the root view. setCellModel reacts only when it receives a different
 * Page. It clears the old image, calls cancel on the old page and starts the new page's thumbnail
 * load with the cell as observer. onThumbnailLoaded then shows the bitmap.
 */
package com.pelmeria.android.papercatalog.component.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmeria.android.component.common.tableviewcells.Cell;
import com.pelmeria.android.papercatalog.component.model.Page;
import com.pelmeria.android.papercatalog.component.model.Thumbnail;
import com.pelmeria.ifxshop.R;

public class PaperCatalogSearchResultCell implements Cell, Thumbnail.ThumbnailObserver {

	/**
	 * Default cell Factory for search results.
	 */
	public static class PaperCatalogSearchResultCellFactory {
		/**
		 * These fields are protected so subclasses can reuse them when they override getHolder.
		 */
		protected Context _context;
		protected LayoutInflater _layoutInflater;

		public PaperCatalogSearchResultCellFactory(Context context) {
			_context = context;
			_layoutInflater = LayoutInflater.from(context);
		}

		public Cell createCell() {
			View cellView = _layoutInflater.inflate(R.layout.list_item_paper_catalog_search_result, null);

			// getHolder is the hook for subclasses that supply their own cell type; the views are
			// assigned after construction because the constructor only reads the prefix.
			PaperCatalogSearchResultCell holder = getHolder(_context);
			holder._imageView = (ImageView) cellView.findViewById(R.id.image);
			holder._textView = (TextView) cellView.findViewById(R.id.text);
			holder.setView(cellView);
			return holder;
		}

		protected PaperCatalogSearchResultCell getHolder(Context context) {
			return new PaperCatalogSearchResultCell(context);
		}

	}

	private ImageView _imageView;
	private Page _page;
	private TextView _textView;
	private View _view;
	private String _prefix;

	/**
	 * Creates a cell from the specified context.
	 * 
	 * @param context
	 *            the context
	 */
	public PaperCatalogSearchResultCell(Context context) {
		// The prefix is read once; if the resource reads "Page" and the page number is "12", the
		// label becomes "Page 12".
		_prefix = context.getResources().getString(R.string.page);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.pelmeria.android.component.common.tableviewcells.Cell#getView()
	 */
	@Override
	public View getView() {
		return _view;
	}

	@Override
	public void onThumbnailLoaded(Bitmap bitmap) {
		setImage(bitmap);
	}

	@Override
	public void setCellModel(Object cellModel) {
		// Null and non-Page models are ignored, so the row keeps whatever it showed before.
		if (cellModel != null && cellModel instanceof Page) {
			Page page = (Page) cellModel;
			// This is an identity check; binding the same page again leaves the thumbnail alone
			// and starts no reload.
			if (_page != page) {
				if (_page != null) {
					// The image is cleared first so that a reused row never briefly shows the
					// previous page's thumbnail.
					setImage(null);
					_page.cancel();
				}
				page.getThumbnail().loadImage(this);
				_page = page;
				setPageNumber(page.getPageNumber());
			}
		}
	}
	
	public void setView(View view) {
		_view = view;
	}

	private void setImage(Bitmap bitmap) {
		if (_imageView != null) {
			// A recycled bitmap can no longer be drawn, so an empty image is shown instead.
			if (bitmap != null && bitmap.isRecycled()) {
				bitmap = null;
			}
			_imageView.setImageBitmap(bitmap);
		}
	}

	private void setPageNumber(String pageNum) {
		if (_textView != null) {
			// A null page number clears the label instead of showing the prefix alone.
			if (pageNum == null) {
				_textView.setText(null);
			} else {
				_textView.setText(_prefix + " " + pageNum);
			}
		}
	}

}
