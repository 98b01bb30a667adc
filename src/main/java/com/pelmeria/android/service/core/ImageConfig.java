/*
 * Holds the size variants of one image resource and picks one for a requested size. The default
 * size is the first entry; addVariantSize appends and marks the list unsorted, and
 * bestVariantForSize sorts lazily, returns the first variant that the request fits or else the
 * last one, and caches each answer by requested size.
 */
package com.pelmeria.android.service.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageConfig {

    private int _resourceId;
    @NonNull private final ImageSize _defaultSize;
    @NonNull private final List<ImageSize> _imageSizes = new ArrayList<>();
    /**
     * Keyed by requested size, so lookups rely on ImageSize's equals and hashCode.
     */
    private final Map<ImageSize, ImageSize> _matchesCache = new HashMap<>();
    private boolean _needsSorting = false;

    public ImageConfig(int resourceId, @NonNull ImageSize defaultSize) {
        _resourceId = resourceId;
        _defaultSize = defaultSize;
        _imageSizes.add(_defaultSize);
    }

    public int getResourceId() {
        return _resourceId;
    }

    public void addVariantSize(@NonNull ImageSize size) {
        _imageSizes.add(size);
        _needsSorting = true;
    }

    @NonNull
    public ImageSize bestVariantForSize(@NonNull ImageSize size) {
        ImageSize result = _matchesCache.get(size);
        if (result != null) {
            return result;
        }
        if (_needsSorting) {
            // The first-fit loop below relies on ImageSize's natural ascending order.
            Collections.sort(_imageSizes);
            _needsSorting = false;
        }
        // Falls back to the last (largest) variant when none fits
        for (ImageSize variant : _imageSizes) {
            result = variant;
            if (size.fits(variant)) {
                break;
            }
        }
        logLookup(size, result);
        // Fallback answers are cached too, so a request that fits nothing is not scanned again.
        _matchesCache.put(size, result);
        return result;
    }

    @NonNull
    public String getDefaultVariant() {
        // Built from the resource id and the default size alone, whatever variants were added.
        return ResourceUtil.buildImageVariant(_resourceId, _defaultSize);
    }

    private void logLookup(@NonNull ImageSize sizeRequested, @Nullable ImageSize result) {
    }

    private String getResourceName() {
        String result = "NA";
        if (_resourceId == ResourceId.IMAGE) {
            result = "IMAGE";
        } else if (_resourceId == ResourceId.ICON) {
            result = "ICON";
        }
        return result;
    }
}
