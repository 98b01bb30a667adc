/*
 * Arranges a RelativeLayout that holds an icon and an article information view. The information
 * view sits at the bottom, and the icon fills the full-width space above it. The same arrangement
 * is registered for both the foodservice grid cell layout and the article detail top layout.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.top;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelmeria.foodservice.component.catalog.tableviewcells.grid.FSStandardArticleGridCellLayout;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Products;

@Products({
      @Product(productId = FSStandardArticleGridCellLayout.class, path = "commerce/foodservice"),
      @Product(productId = FSArticleDetailTopLayout.class, path = "commerce/foodservice")
})
public class IconAboveArticleInformationLayout
      implements FSArticleDetailTopLayout, FSStandardArticleGridCellLayout {

   @Override
   public void layout(@NonNull final RelativeLayout layout) {
      // Child order matters: index 0 is taken as the icon and index 1 as the information view. The
      // child count is checked only by a debug assertion.
      IfxAssert.debugAssertTrue(layout.getChildCount() == 2, "Top layout expects exactly two children");

      final View iconView = layout.getChildAt(0);
      final View articleInformationView = layout.getChildAt(1);
      // The ABOVE rule below refers to the information view by id, so a view without an id gets
      // R.id.cell_information.
      if (articleInformationView.getId() == View.NO_ID) {
         articleInformationView.setId(R.id.cell_information);
      }

      // To avoid moving the article information when the icon gets bigger
      // layout the article information as a first view...
      final RelativeLayout.LayoutParams informationLayoutParams = (RelativeLayout.LayoutParams) articleInformationView.getLayoutParams();
      informationLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

      // ...and then layout the icon above the article information
      final RelativeLayout.LayoutParams logoLayoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
      logoLayoutParams.addRule(RelativeLayout.ABOVE, articleInformationView.getId());
      logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
      logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
      logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
   }
}
