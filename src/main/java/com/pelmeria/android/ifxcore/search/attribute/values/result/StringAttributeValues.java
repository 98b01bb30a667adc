/*
 * Exposes the string values of one attribute from a native search result. Every lookup forwards to
 * the JNIAttributeSearchResult along with the attribute id given at construction, so no values are
 * held here and each answer comes from that result.
 */
package com.pelmeria.android.ifxcore.search.attribute.values.result;

import com.pelmeria.android.ifxcore.jni.JNIAttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;

import java.util.List;

public class StringAttributeValues implements AttributeValues {

    private JNIAttributeSearchResult _searchResult;
    private int _attributeId;

    /**
     * Constructs instance
     * @param result the search result
     * @param attributeId the attribute id
     */
    public StringAttributeValues(JNIAttributeSearchResult result, int attributeId) {
        this._searchResult = result;
        this._attributeId = attributeId;
    }

    public String getFirstValueStartingWithPrefix(String prefix){
        return _searchResult.getFirstValueStartingWithPrefix(_attributeId, prefix);
    }

    public List<String> getSortedValuesWithPrefix(String prefix){
        return _searchResult.getSortedValuesWithPrefix(_attributeId, prefix);
    }

    /**
     * Passes the attribute id first, then the document id and the from string, as the search
     * result's method takes them.
     */
    public  List<StringAttributeMatchRange> getMatchRanges(int documentId, String from) {
        return _searchResult.getMatchRanges(_attributeId, documentId, from);
    }

    /**
     * Returns the attribute values type.
     * @return the type
     */
    @Override
    public int getType() {
        return 102;
    }


}
