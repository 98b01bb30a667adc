/*
 * Style for an info banner: a single key-value item style that can be read or replaced.
 */
package com.pelmeria.android.ui.item.infobanner;

import android.support.annotation.NonNull;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface InfoBannerStyle {

    @NonNull
    KeyValueItemStyle getBannerStyle();
    void setBannerStyle(@NonNull KeyValueItemStyle bannerStyle);
}
