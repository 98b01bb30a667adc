/*
 * Builds the variant part of image identifiers. A requested width and height is replaced by the
 * size that the resource's ImageConfig picks through bestVariantForSize, and that size is stored
 * as x and y entries. The result is either attached to an Ident32WithArgs or turned into a variant
 * string. Every public method goes through variantForSize, so a zero or negative dimension, or a
 * resource with no image config, gives an empty variant.
 */
package com.pelmeria.android.resources;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.service.core.ImageConfig;
import com.pelmeria.android.service.core.ImageDimension;
import com.pelmeria.utils.common.IfxAssert;

import java.util.TreeMap;

/**
 * Utility functions for working with data resources.
 */
@SuppressWarnings({ "WeakerAccess", "unused" })
public class ResourceUtil {

    private ResourceUtil() {
    }

    public static final int NO_RESOURCE_ID = 0;

    public static Ident32WithArgs buildImageIdent(int resourceId, Ident32 resourceIdent, int width, int height) {
        return buildImageIdent(resourceId, resourceIdent, new ImageSize(width, height));
    }

    public static Ident32WithArgs buildImageIdent(int resourceId, Ident32 resourceIdent, @NonNull ImageSize size) {
        return new Ident32WithArgs(resourceIdent.getId32(), variantForSize(resourceId, size));
    }

    public static String buildImageVariant(int resourceId, int width, int height) {
        return buildImageVariant(resourceId, new ImageSize(width, height));
    }

    public static String buildImageVariant(int resourceId, @NonNull ImageSize size) {
        return Ident32WithArgs.variant(variantForSize(resourceId, size));
    }

    // A TreeMap keeps its keys sorted, so iterating it yields x before y no matter which was put
    // first.
    private static TreeMap<String, String> variantForSize(int resourceId, @NonNull ImageSize size) {
        TreeMap<String, String> variant = new TreeMap<>();
        // Both dimensions must be positive; for example, a 0x300 request skips the config lookup
        // and returns an empty map.
        if (size.width > 0 && size.height > 0) {
            final ImageConfig imageConfig = ImageDimension.getImageConfig(resourceId);
            IfxAssert.debugAssertNotNull(imageConfig, "ResourceUtil could not find ImageConfig for resource " + resourceId);
            // The null check repeats the assertion so that, if execution continues past it, a
            // missing config gives an empty variant instead of a NullPointerException.
            if (imageConfig != null) {
                final ImageSize bestSize = imageConfig.bestVariantForSize(size);
                variant.put("x", String.valueOf(bestSize.width));
                variant.put("y", String.valueOf(bestSize.height));
            }
        }
        return variant;
    }


}
