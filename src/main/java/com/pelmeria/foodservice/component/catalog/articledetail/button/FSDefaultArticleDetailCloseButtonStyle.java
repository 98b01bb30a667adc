/*
 * Default close-button image style for the foodservice path. It keeps the base image style setup,
 * then shows the close drawable centred and unscaled.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.button;

import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pelmeria.android.ui.image.DefaultImageStyle;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = FSArticleDetailCloseButtonStyle.class, path = "commerce/foodservice")
public class FSDefaultArticleDetailCloseButtonStyle extends DefaultImageStyle implements FSArticleDetailCloseButtonStyle {

   @Override
   public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
      // The base assembly runs first, so the settings below replace any values it applied to the
      // same properties.
      super.assemble(factory, context);

      setScaleType(ImageView.ScaleType.CENTER);
      setForegroundResourceId(R.drawable.close_big_foreground);
   }
}
