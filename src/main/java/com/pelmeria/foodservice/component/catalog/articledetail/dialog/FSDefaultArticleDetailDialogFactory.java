/*
 * Default dialog factory for the commerce path. It builds an FSArticleDetailControllerDialog using
 * the style resource referenced by the articleDetailDialogTheme attribute.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.componentfactory.Product;

@Product(productId = FSArticleDetailDialogFactory.class, path = "commerce")
public class FSDefaultArticleDetailDialogFactory implements FSArticleDetailDialogFactory {

   @Override
   public Dialog create(@NonNull ActivityBase activity, @NonNull EventHandler eventHandler, @NonNull ViewController viewController) {
      // The attribute is resolved against the activity's theme, so the dialog style follows
      // whichever theme that activity uses.
      final int styleId = ThemeUtil.resolveAttributeResourceId(activity, R.attr.articleDetailDialogTheme);
      return new FSArticleDetailControllerDialog(activity, eventHandler, viewController, styleId);
   }
}
