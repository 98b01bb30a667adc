/*
 * Holds an article's detail: image ids, cell groups, an optional URL and a fields object. The
 * class has no setters, so its fields are filled outside its own methods. hashCode combines all
 * four fields through HashCodeUtil, and toString writes the image ids and then one line per cell
 * group.
 */
package com.pelmeria.android.resources.article;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.utils.common.HashCodeUtil;

import java.io.Serializable;
import java.util.Arrays;

public class ArticleDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializableField(position = 1, type = 23)
    private CellGroup[] _cellGroups;

    @SerializableField(position = 3, type = 22)
    private ArticleDetailFields _fields;

    @SerializableField(position = 0, type = 23)
    private Ident32[] _imageIds;

    @SerializableField(optional = true, position = 2, type = 13)
    private String _url;

    /**
     * Starts at 23 and folds in image ids, cell groups, url and fields in that order. Changing the
     * order changes every hash value.
     */
    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtil.hash(result, _imageIds);
        result = HashCodeUtil.hash(result, _cellGroups);
        result = HashCodeUtil.hash(result, _url);
        result = HashCodeUtil.hash(result, _fields);
        return result;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ArticleDetail: imageIds=");
        sb.append(Arrays.toString(_imageIds));

        // A null array skips this whole section. With two groups, the output gets "cellGroups
        // count=2:" and then lines "  CellGroup [0]: …" and "  CellGroup [1]: …", each ending with
        // a newline.
        if (_cellGroups != null) {
            sb.append(", cellGroups count=" + _cellGroups.length + ":\n");

            for (int i = 0; i < _cellGroups.length; i++) {
                sb.append("  CellGroup [" + i + "]: " + _cellGroups[i] + "\n");
            }
        }

        sb.append("fields=").append(_fields);
        return sb.toString();
    }

    public CellGroup[] getCellGroups() {
        return _cellGroups;
    }

    public ArticleDetailFields getFields() {
        return _fields;
    }

    /**
     * The ids of the images for this article.
     *
     * @return list of ids of images
     */
    @NonNull
    public Ident32[] getImageIds() {
        return _imageIds;
    }

    public String getUrl() {
        return _url;
    }
}
