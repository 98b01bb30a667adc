/*
 * Pairs a name, used as the identifier string, with a URL. Equality and hashing include both, so
 * two idents with the same name but different URLs differ. Serialization is inherited, so only the
 * name is written.
 */
package com.pelmeria.android.ifxcore.identifier;

import android.support.annotation.NonNull;

/**
 * A String (identifier)-based external URL.
 */
public class IdentExternal extends Ident {
	
	private static final long serialVersionUID = 20150526L;
	
    protected String _url;

    /**
     * Creates an external identifier. 
     * @param name The identifier name.
     * @param url The url of the external resource.
     */
    public IdentExternal(@NonNull String name, @NonNull String url) {
        super(name);
        _url = url;
    }

    
    @Override
    @NonNull
    public String getIdentifier() {
        return _identifier;
    }
    
    @NonNull
    public String getUrl() {
        return _url;
    }
    
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // A null URL adds 0 to the hash, matching equals, which treats two null URLs as equal.
        result = prime * result + ((_url == null) ? 0 : _url.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        IdentExternal other = (IdentExternal) obj;
        if (_url == null) {
            if (other._url != null)
                return false;
        } else if (!_url.equals(other._url))
            return false;
        return true;
    }


    @Override
    public int getType() {
        return TYPE_EXTERNAL;
    }
}
