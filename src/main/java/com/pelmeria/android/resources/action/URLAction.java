/*
 * Action that follows an external link given as a URL string, with type code 10. The string is
 * stored and returned as given, with no parsing or validation.
 */
package com.pelmeria.android.resources.action;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.utils.common.HashCodeUtil;

/**
 * Action for an external link.
 */
public class URLAction extends Action {

    private static final long serialVersionUID = 1L;

    @SerializableField(position = 0, type = 13)
    private String _url;

    public URLAction() {
    }

    public URLAction(@NonNull String url) {
        super();
        _url = url;
    }


    @Override
    public int hashCode() {
        // The hash is seeded with 23 and covers only the URL string.
        return HashCodeUtil.hash(23, _url);
    }

    @Override
    public String toString() {
        return "URLAction: url="
                + _url;
    }

    @Override
    public int getType() {
        return 10;
    }

    /**
     * The link URL.
     */
    @NonNull
    public String getUrl() {
        return _url;
    }

}
