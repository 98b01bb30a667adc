package com.pelmeria.foodservice.component.catalog.articledetail.dialog;

import android.support.annotation.Px;

import com.pelmeria.utils.componentfactory.ProductId;

/**
 * Style values for the article detail dialog, all in pixels; height and width may also be
 * ViewGroup.LayoutParams constants.
 */
@ProductId
public interface FSArticleDetailControllerDialogStyle {

	/**
	 * @return the size of the rounded corners of the dialog
	 */
	@Px
	int getRadius();

	/**
	 * @return the height of the dialog
	 */
	@Px
	int getHeight();

	/**
	 * @return the width of the dialog
	 */
	@Px
	int getWidth();
}
