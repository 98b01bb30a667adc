package com.pelmeria.android.component.openurl;

import android.net.Uri;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;

import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 * Parses URLs of the form /<prefix>/<resourceName>/<resourceKey>/..., percent-decoding every path
 * segment.
 */
public class OpenUrl {

    private Uri _uri;
    private String _resourceName;
    private String _resourceKey;

    /**
     * Constructor. Checks uri validity.
     *
     * @param uri Uri to create open url from.
     * @throws URISyntaxException On invalid uri.
     */
    public OpenUrl(final Uri uri) throws URISyntaxException {
        try {
            _uri = uri;
            String path = _uri.getPath();

            // split the path by '/'
            String[] segments = path.split("/");
            // uri decoding on all the segments
            for (int i = 0; i < segments.length; i++) {
                segments[i] = URLDecoder.decode(segments[i], "UTF-8");
            }
            _resourceName = segments[2];
            _resourceKey = segments[3];
        } catch (final Exception e) {
            // Any failure, including a null path or too few segments, becomes a URISyntaxException
            // with the URI as input.
            throw new URISyntaxException(uri.toString(), e.getMessage());
        }
    }

    /**
     * Get the IdentByteArray for external resources.
     *
     * @return An IdentByteArray object.
     * @throws URISyntaxException On invalid identifier.
     */
    public IdentByteArray getExternalResourceId() throws URISyntaxException {
        IdentByteArray ret = null;
        try {
            // The key is parsed only on request, so an invalid key is found only after the
            // resource name has been read.
            ret = new IdentByteArray(_resourceKey);
        } catch (final Exception e) {
            throw new URISyntaxException("Invalid external identifier", e.getMessage());
        }
        return ret;
    }

    /**
     * Get the Ident for internal resources.
     *
     * @return An Ident32 object.
     * @throws URISyntaxException On invalid identifier.
     */
    public Ident32 getInternalResourceId() throws URISyntaxException {
        Ident32 ret = null;
        try {
            ret = new Ident32(_resourceKey);
        } catch (final Exception e) {
            throw new URISyntaxException("Invalid internal identifier", e.getMessage());
        }
        return ret;
    }

    /**
     * Get the resource key.
     *
     * @return Resource key as String.
     */
    public String getResourceKey() {
        return _resourceKey;
    }

    /**
     * Get the resource name.
     *
     * @return Resource name as String.
     */
    public String getResourceName() {
        return _resourceName;
    }

}
