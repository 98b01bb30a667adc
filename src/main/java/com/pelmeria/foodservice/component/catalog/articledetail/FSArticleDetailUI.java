/*
 * Article detail container component that takes a top and a bottom component and places them
 * within its own UI.
 */
package com.pelmeria.foodservice.component.catalog.articledetail;

import android.support.annotation.NonNull;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSArticleDetailUI extends ComponentUI
{
    void setTopComponent(@NonNull ComponentUI topComponent);
    void setBottomComponent(@NonNull ComponentUI bottomComponent);
}
