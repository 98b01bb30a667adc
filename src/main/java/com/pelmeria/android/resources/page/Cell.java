/*
 * Serves as the common base for the page cell types. The annotation lists the seven concrete
 * subclasses, and each one's getType returns exactly one of the seven int codes declared here.
 */
package com.pelmeria.android.resources.page;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.resources.Polymorphic;

/**
 * Represents a content cell on a {@link CellPage Page}.
 *
 */
@PolymorphicObject(
        classes = {
                ActionCell.class,
                ArticlesCell.class,
                BannerCell.class,
                ImagesCell.class,
                HtmlCell.class,
                KeyValuesCell.class,
                TextCell.class,
        }
)
public abstract class Cell implements Polymorphic {
    // Codes run from 0 to 6 and each subclass returns a different one; for example, HtmlCell
    // returns 0 and BannerCell returns 6.
    public static final int HTML_CELL       = 0;
    public static final int IMAGES_CELL     = 1;
    public static final int KEY_VALUES_CELL = 2;
    public static final int TEXT_CELL       = 3;
    public static final int ARTICLES_CELL   = 4;
    public static final int ACTION_CELL     = 5;
    public static final int BANNER_CELL     = 6;

}
