/*
 * Contract for the news web view: load a URL, get its component UI, and set the handler for its
 * events, where null is allowed.
 */
package com.pelmeria.foodservice.component.news;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface FSNewsURLController
{
    void setNewsURL(@NonNull String newsURL);
    @NonNull
    ComponentUI getComponentUI();
    void setEventHandler(@Nullable EventHandler eventHandler);
}
