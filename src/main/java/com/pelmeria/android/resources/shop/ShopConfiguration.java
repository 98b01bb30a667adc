/*
 * Holds one shop configuration record: a numeric domain id, an optional country and language, and
 * a name, read in that position order by the serializer. The domain type is not stored; getType
 * derives it on each call by matching the name against the DomainType constants. equals and
 * hashCode use the same four fields and treat two nulls as equal, so two records built from
 * identical data behave as one key in hash-based collections.
 */
package com.pelmeria.android.resources.shop;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.DomainType;

public class ShopConfiguration {

    @SerializableField(position = 0, type = 6)
    private int _domainId;

    @SerializableField(position = 1, type = 13, optional = true)
    @Nullable
    private String _country;

    @SerializableField(position = 2, type = 13, optional = true)
    @Nullable
    private String _language;

    @SerializableField(position = 3, type = 13)
    private String _name;

    /**
     * Leaves every field at its default, 0 for the domain id and null for the strings.
     */
    public ShopConfiguration() {
    }

    public ShopConfiguration(int domainId, DomainType type, String country, String language, String name) {
        _domainId = domainId;
        _country = country;
        _language = language;
        _name = name;
    }

    @Nullable
    public String getCountry() {
        return _country;
    }

    public int getDomainId() {
        return _domainId;
    }

    @Nullable
    public String getLanguage() {
        return _language;
    }

    public String getName() {
        return _name;
    }

    /**
     * Scans the DomainType constants in declaration order and takes the first whose name equals
     * _name ignoring case. An unmatched name falls back to PRIVATE, and so does a null name,
     * because equalsIgnoreCase(null) is false.
     */
    public DomainType getType() {
        DomainType type = DomainType.PRIVATE;
        for (DomainType t : DomainType.values()) {
            if (t.name().equalsIgnoreCase(_name)) {
                type = t;
                break;
            }
        }
        return type;
    }
    
    @Override
    public boolean equals(Object obj) {
        if(this == obj)
            return true;
        
        if(obj == null)
            return false;
        
        // Uses an exact class check rather than instanceof, so a subclass instance never equals a
        // ShopConfiguration and equals stays symmetric.
        if(getClass() != obj.getClass())
            return false;
        
        ShopConfiguration other = (ShopConfiguration) obj;
        // Each nullable string is compared null-safely: both null counts as equal, exactly one
        // null does not.
        if(_country == null) {
            if(other._country != null)
                return false;
            
        } else if(!_country.equals(other._country))
            return false;
        
        if(_domainId != other._domainId)
            return false;
        
        if(_language == null) {
            if(other._language != null)
                return false;
            
        } else if(!_language.equals(other._language))
            return false;
        
        if(_name == null) {
            if(other._name != null)
                return false;
            
        } else if(!_name.equals(other._name))
            return false;
        
        return true;
    }
    
    @Override
    public int hashCode() {
        // Mixes the fields in the usual 31-multiplier scheme and maps null strings to 0, so equal
        // objects always give equal hashes; int overflow simply wraps.
        int prime = 31;
        int res = 1;
        res = prime * res + ((_country == null) ? 0 : _country.hashCode());
        res = prime * res + _domainId;
        res = prime * res + ((_language == null) ? 0 : _language.hashCode());
        res = prime * res + ((_name == null) ? 0 : _name.hashCode());
        return res;
    }

    @Override
    @NonNull
    public String toString() {
        return new StringBuilder()
                .append("ShopConfiguration: ")
                .append("domainId: " + _domainId + ", country: " + _country + ", language: " + _language + ", name: " + _name)
                .toString();
    }
}
