/*
 * Singleton that supplies the image size configs for icons and images. assemble must run first. It
 * reads a density factor from a string resource and then builds both configs. Each config converts
 * a device size to dp and scales it by that factor.
 */
package com.pelmeria.foodservice.service.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.core.ImageConfig;
import com.pelmeria.android.service.core.ImageDimensionSpecs;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/foodservice", productId = ImageDimensionSpecs.class, isSingleton = true)
public class FSImageDimensionSpecs implements ImageDimensionSpecs, ComponentAssembly {

    private List<ImageConfig> _configs;

    // -1 until assemble() reads the factor from the resources
    private float _factor = -1f;

    @Inject
    private Context _context;

    @Override
    @NonNull
    public List<ImageConfig> getConfigs() {
        // Null until assemble has run.
        return _configs;
    }

    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {
        // Set before the configs are built, because adjustSizeForDensityBucket asserts on it.
        // Float.valueOf throws NumberFormatException if the resource text is not a number.
        _factor = Float.valueOf(_context.getString(R.string.image_dimension_specs_factor));
        _configs = new ArrayList<>();
        // Icons come first in the list, images second.
        _configs.add(createConfigForIcons(componentFactory));
        _configs.add(createConfigForImages(componentFactory));
    }

    protected ImageConfig createConfigForIcons(@NonNull final ComponentFactory componentFactory) {
        // The base icon size comes from the app's image size manager and is rescaled by the factor
        // before use.
        ImageSize imageSize = App.getInstance().getImageSizeManager().getArticleIconSize(_context, 0);
        // Plus a fixed 512x512 variant.
        ImageConfig config = new ImageConfig(ResourceId.ICON, adjustSizeForDensityBucket(imageSize));
        config.addVariantSize(ImageSize.create(512f, 512f));
        return config;
    }

    protected ImageConfig createConfigForImages(@NonNull final ComponentFactory componentFactory) {
        ImageSize imageSize = App.getInstance().getImageSizeManager().getArticleImageSize(_context);
        // No extra variants.
        return new ImageConfig(ResourceId.IMAGE, adjustSizeForDensityBucket(imageSize));
    }

    private ImageSize adjustSizeForDensityBucket(ImageSize imageSize) {
        IfxAssert.debugAssertTrue(_factor != -1f, "Factor for FSImageDimensionSpecs not set.");
        float heightDp = StyleUtil.pixelToDp(imageSize.height);
        float widthDp = StyleUtil.pixelToDp(imageSize.width);

        // Pixels are converted to dp, scaled by the factor and rounded up. For example, 80.3 dp
        // with a factor of 1.5 gives 120.45, which becomes 121.
        return new ImageSize((int) Math.ceil(widthDp * _factor), (int) Math.ceil(heightDp * _factor));
    }
}
