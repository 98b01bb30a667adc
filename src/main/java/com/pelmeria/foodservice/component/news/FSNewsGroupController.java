/*
 * Contract for the news group view: set the group to show, and get the component UI to place in a
 * layout.
 */
package com.pelmeria.foodservice.component.news;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSNewsGroupController
{
    void setNewsGroupId(@NonNull Ident32 newsGroupId);

    @NonNull
    ComponentUI getComponentUI();
}
