/*
 * Contract for a page whose body can be set and whose full HTML text is then read.
 */
package com.pelmeria.android.component.common.html;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface HtmlDocument {
    void setBody(@Nullable String body);

    @NonNull
    String getHtml();
}
