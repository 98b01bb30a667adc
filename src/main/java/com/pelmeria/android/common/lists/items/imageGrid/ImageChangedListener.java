/*
 * One callback for each kind of change: a single path added, a single path removed, or the whole
 * new path list after a replacement. Each callback also gets the model.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.util.ArrayList;

/**
 * Told when images are added to or removed from an ImageGridModel, or its list is replaced.
 */
public interface ImageChangedListener {

    void onImageAdded(ImageGridModel model, String newImagePath);

    void onImageListChanged(ImageGridModel model, ArrayList<String> imagePaths);

    void onImageRemoved(ImageGridModel model, String removedPath);
}
