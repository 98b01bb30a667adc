package com.pelmeria.android.resources.article;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;

import java.util.Objects;

/**
 * Encapsulates the meta data of the image in a custom java class.
 */
public class ImageMeta implements SerializationListener {
    private float _aspectRatio;

    @SerializableField(position = 1, type = 6)
    private int _height;
    @SerializableField(position = 0, type = 6)
    private int _width;


    @Override
    public boolean equals(Object o) {
        // Two instances are equal on width and height alone; the derived ratio is not compared.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ImageMeta imageMeta = (ImageMeta) o;
        // simple comparison for size equality
        return (_width == imageMeta._width && _height == imageMeta._height);
    }


    @Override
    public int hashCode() {
        return Objects.hash(_width, _height);
    }


    @Override
    public String toString() {
        return "ImageMeta{" + "_width=" + _width + ", _height=" + _height + '}';
    }


    @Override
    public void onPostDeserialize() {
        // For example, 800x600 gives about 1.333. A height of 0 gives 1 instead of dividing by
        // zero.
        if (_height != 0) {
            _aspectRatio = (float) _width / _height;
        } else {
            _aspectRatio = 1;
        }
    }


    @Override
    public void onPreSerialize() {
    }


    /**
     * Gets the aspect ratio of the image. Can be used e.g. to adjust views to the ratio before
     * loading an image.
     *
     * @return the aspect ratio of the image
     */
    public float getAspectRatio() {
        return _aspectRatio;
    }
}
