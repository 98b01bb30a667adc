/*
 * Serializable holder for the bookmark array of one list; the model class copies it out and writes
 * replacements back through setBookmarks.
 */
package com.pelmeria.android.papercatalog.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

/*
 * A CatalogBookmarkList is the resource representation of bookmarks of a PaperCatalog page.
 */
public class CatalogBookmarkList {
    
    @SerializableField(position = 0, type = 23)
    private Bookmark[] _bookmarks;
    
    public Bookmark[] getBookmarks() {
        return _bookmarks;
    }
    
    /**
     * Stores the given array without copying it, so later changes to that array show through.
     */
    public void setBookmarks(Bookmark[] marks) {
        _bookmarks = marks;
    }
    
    @Override
    public String toString() {
        return "CatalogBookmarkList [_bookmarks=" + Arrays.toString(_bookmarks)  + "]";
    }
    
}
