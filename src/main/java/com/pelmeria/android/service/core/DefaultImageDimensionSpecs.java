/*
 * Singleton component that supplies one config for icons and one for article images, built when
 * the component factory calls assemble. Default sizes come from the app's ImageSizeManager using
 * the injected context; icon variants are fixed, while image variants come from the display size.
 */
package com.pelmeria.android.service.core;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce", isSingleton = true, productId = ImageDimensionSpecs.class)
public class DefaultImageDimensionSpecs implements ImageDimensionSpecs, ComponentAssembly {

    /**
     * Null until assemble runs; getConfigs returns this same list.
     */
    private List<ImageConfig> _configs;

    @Inject private Context _context;

    @Override
    @NonNull
    public List<ImageConfig> getConfigs() {
        return _configs;
    }

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _configs = new ArrayList<>();
        // Order does not matter for lookup, since ImageDimension indexes the configs by resource
        // id.
        _configs.add(createConfigForIcons(componentFactory));
        _configs.add(createConfigForImages(componentFactory));
    }
    
    protected ImageConfig createConfigForIcons(@NonNull ComponentFactory componentFactory) {
        ImageSizeManager imageSizeManager = App.getInstance().getImageSizeManager();
        ImageSize defaultIconSize = imageSizeManager.getArticleIconSize(_context, 0);

        ImageConfig config = new ImageConfig(ResourceId.ICON, defaultIconSize);
        // Icons get one fixed 130x130 variant besides the default.
        config.addVariantSize(ImageSize.create(130f, 130f));
        return config;
    }

    protected ImageConfig createConfigForImages(@NonNull ComponentFactory componentFactory) {
        ImageSizeManager imageSizeManager = App.getInstance().getImageSizeManager();
        ImageSize defaultImageSize = imageSizeManager.getArticleImageSize(_context);

        ImageConfig config = new ImageConfig(ResourceId.IMAGE, defaultImageSize);

        Point screenSize = new Point();
        DisplayUtil.getDisplaySizeWithNavigation(_context, screenSize);

        // Square variants for both screen edges; e.g. a 1080x1920 screen adds 1080x1080 and
        // 1920x1920.
        config.addVariantSize(new ImageSize(screenSize.x, screenSize.x));
        config.addVariantSize(new ImageSize(screenSize.y, screenSize.y));
        // Doubles the screen: 1080x1920 gives 2160x3840, added in both orientations.
        final Point doubleSize = new Point(screenSize.x * 2, screenSize.y * 2);
        config.addVariantSize(new ImageSize(doubleSize.x, doubleSize.y));
        config.addVariantSize(new ImageSize(doubleSize.y, doubleSize.x));

        return config;
    }

}
