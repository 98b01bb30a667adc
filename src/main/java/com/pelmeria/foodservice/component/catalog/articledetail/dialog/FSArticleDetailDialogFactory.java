/*
 * Product id for building the article detail dialog. An implementation returns a Dialog that shows
 * the given view controller for the activity and is passed the event handler.
 */
package com.pelmeria.foodservice.component.catalog.articledetail.dialog;

import android.app.Dialog;
import android.support.annotation.NonNull;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface FSArticleDetailDialogFactory {

    Dialog create(@NonNull final ActivityBase activity, @NonNull final EventHandler eventHandler,
                  @NonNull final ViewController viewController);
}
