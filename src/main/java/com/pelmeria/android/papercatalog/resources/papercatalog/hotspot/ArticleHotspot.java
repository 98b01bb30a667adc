/*
 * Hotspot subclass whose payload is the array of ids for the articles it stands for.
 */
package com.pelmeria.android.papercatalog.resources.papercatalog.hotspot;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

import java.util.Arrays;

/*
 * A article hotspot represents one or more articles of a page in a catalog
 */
public class ArticleHotspot extends Hotspot {
    
    @SerializableField(position = 0, type = 23)
    private Ident32[] _articleIds;

    public Ident32[] getArticleIds() {
        return _articleIds;
    }

    /**
     * Returns 0, while InternalHotspot returns 1 and URLHotspot returns 2, so this value tells the
     * three subclasses apart.
     */
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String toString() {
        return "ArticleHotspot{" +
        "_rectangleCoordinates=" + getRectangleCoordinates() +
                "_articleIds=" + Arrays.toString(_articleIds) +
                '}';
    }
    
}
