/*
 * Declares an image style interface, marked as a factory product id, that adds no members of its
 * own.
 */
package com.pelmeria.android.component.common.cellgroup.cell.images;

import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface ImagesCellImageStyle extends ImageStyle {
}
