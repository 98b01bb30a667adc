/*
 * Builds the banner look from a factory-made key-value style by recolouring it: a black container
 * and white key text with no line limit. The tuned style is kept and handed out by reference, and
 * it can be replaced as a whole.
 */
package com.pelmeria.android.ui.item.infobanner;

import android.graphics.Color;
import android.support.annotation.NonNull;

import com.pelmeria.android.ui.item.keyvalue.KeyValueItemStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

@Product(
        path = "commerce",
        productId = InfoBannerStyle.class
)
public class DefaultInfoBannerStyle implements InfoBannerStyle, ComponentAssembly {

    @NonNull
    private KeyValueItemStyle _bannerStyle;


    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _bannerStyle = factory.create(KeyValueItemStyle.class);
        _bannerStyle.getContainerStyle().setBackgroundColor(Color.BLACK);
        _bannerStyle.getKeyStyle().setTextColor(Color.WHITE);
        // Integer.MAX_VALUE lifts the line limit on the key text, so long banner messages can wrap
        // to any length.
        _bannerStyle.getKeyStyle().setMaxLines(Integer.MAX_VALUE);
    }


    @NonNull
    @Override
    public KeyValueItemStyle getBannerStyle() {
        return _bannerStyle;
    }


    /**
     * Swapping the style does not touch any UI, so banners already styled pick up the replacement
     * only when applyStyle is called with this style again.
     */
    @Override
    public void setBannerStyle(@NonNull KeyValueItemStyle bannerStyle) {
        _bannerStyle = bannerStyle;
    }
}
