/*
 * Supplies the image configs that ImageDimension indexes by resource id.
 */
package com.pelmeria.android.service.core;

import android.support.annotation.NonNull;

import java.util.List;

public interface ImageDimensionSpecs {
    @NonNull
    List<ImageConfig> getConfigs();
}
