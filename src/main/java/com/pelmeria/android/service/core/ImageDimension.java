/*
 * Lazily built process-wide map from image resource id to ImageConfig. The holder class creates
 * the single instance on the first getImageConfig call, which asks the component factory for
 * ImageDimensionSpecs and indexes its configs by resource id; an unknown id returns null, and a
 * later config with a duplicate id replaces the earlier one.
 */
package com.pelmeria.android.service.core;

import android.content.Context;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.HashMap;
import java.util.Map;

public class ImageDimension {
    private Map<Integer, ImageConfig> _imageConfigs = new HashMap<>();

    public static ImageConfig getImageConfig(int resourceId) {
        return getInstance()._imageConfigs.get(resourceId);
    }

    private static class ImageDimensionHolder {
        private static final ImageDimension INSTANCE = new ImageDimension();
    }

    private static ImageDimension getInstance() {
        return ImageDimensionHolder.INSTANCE;
    }

    private ImageDimension() {
        Context context = App.getInstance().getApplicationContext();
        ImageDimensionSpecs specs = Factory.instance.create(ImageDimensionSpecs.class, context);
        for (ImageConfig config : specs.getConfigs()) {
            _imageConfigs.put(config.getResourceId(), config);
        }
    }

}
