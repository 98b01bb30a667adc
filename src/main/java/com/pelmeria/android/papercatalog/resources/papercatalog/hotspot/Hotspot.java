/*
 * An abstract base for areas of a catalog page. The PolymorphicObject annotation lists the three
 * subclasses the serializer may create, and each subclass reports its kind through getType from
 * Polymorphic.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import android.graphics.Rect;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/*
 * A tappable area of a catalog page; getType tells the kind: 0 article, 1 internal page, 2 URL.
 */
@PolymorphicObject(classes = {ArticleHotspot.class, InternalHotspot.class, URLHotspot.class})
public abstract class Hotspot implements Polymorphic {

    // Read and written first, at position 0, and set only through serialization.
    @SerializableField(position = 0, type = 22)
    private RectangleCoordinates _rectangleCoordinates;

    public RectangleCoordinates getRectangleCoordinates() {
        return _rectangleCoordinates;
    }

    /**
     * The area in page coordinates.
     */
    public Rect getRect() {
        // Throws NullPointerException if the coordinates were never filled in, because this class
        // has no setter.
        return _rectangleCoordinates.getRect();
    }
}
