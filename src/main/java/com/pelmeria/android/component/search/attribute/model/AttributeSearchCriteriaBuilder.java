/*
 * Collects SearchCriterion objects for an attribute search through chained calls on one builder,
 * then hands back the collected list. Attribute criteria are built from each attribute's own id,
 * either as a set intersection of selected value ids or as a raw numeric range. Text criteria are
 * delegated to an AttributeSearchTextSearchStrategy together with the index id given at
 * construction. Inputs with nothing selected or no text add nothing, so callers can chain every
 * attribute without checking it first.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SetMatchType;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringMatchType;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent API for building AttributeSearch criteria from different Attribute types.
 *
 */
public class AttributeSearchCriteriaBuilder {
    /**
     * Index id handed to the text strategy for every text criterion; attribute criteria use the
     * attribute's own id instead.
     */
    private final int _searchIndexId;
    /**
     * Criteria accumulate in call order; build() returns this same list.
     */
    private List<SearchCriterion> _searchCriteria = new ArrayList<>();

    public AttributeSearchCriteriaBuilder(int searchIndexId) {
        _searchIndexId = searchIndexId;
    }

    /**
     * A null criterion is dropped silently, so optional criteria can be chained without checks.
     */
    public AttributeSearchCriteriaBuilder addIfNotNull(SearchCriterion searchCriterion) {
        if (searchCriterion != null) {
            _searchCriteria.add(searchCriterion);
        }
        return this;
    }

    public AttributeSearchCriteriaBuilder attribute(Attribute attribute) {
        if (attribute instanceof NumericAttribute) {
            NumericAttribute numericAttribute = (NumericAttribute) attribute;
            // List-mode numeric attributes are matched like value attributes, as an intersection
            // with the selected value ids; otherwise the selected range is used.
            if (numericAttribute.isListMode()) {
                ArrayValues values = getValueIds(numericAttribute.getSelectedValues());
                // A null selection adds no criterion, but an empty selection still yields a
                // criterion with an empty id array.
                if (values != null) {
                    SearchCriterion searchCriterion = SearchCriterion.buildSearchCriterion(
                            attribute.getAttributeId(),
                            SetMatchType.INTERSECTION, values);
                    _searchCriteria.add(searchCriterion);
                }
            }
            else {
                NumericRange selectedRange = numericAttribute.getSelectedRange();
                if (selectedRange != null) {
                    // Range bounds are converted with toRawValue before building, so the criterion
                    // carries raw values rather than the range's own values; a null range adds
                    // nothing.
                    int lowerValue = numericAttribute.toRawValue(selectedRange.getFrom());
                    int upperValue = numericAttribute.toRawValue(selectedRange.getTo());
                    SearchCriterion searchCriterion = SearchCriterion.buildSearchCriterion(
                            attribute.getAttributeId(), lowerValue, upperValue, true);
                    _searchCriteria.add(searchCriterion);
                }
            }
        }
        else if (attribute instanceof ValuesAttribute) {
            ValuesAttribute valuesAttribute = (ValuesAttribute) attribute;
            ArrayValues values = getValueIds(valuesAttribute.getSelectedValues());
            if (values != null) {
                SearchCriterion searchCriterion = SearchCriterion.buildSearchCriterion(
                        attribute.getAttributeId(),
                        SetMatchType.INTERSECTION, values);
                _searchCriteria.add(searchCriterion);
            }
        }
        else {
            // Any other attribute type is logged and skipped, and the builder is still returned so
            // the chain continues.
            Log.e("IFXShop", "Invalid attribute: " + (attribute.getClass().getName()));
        }
        return this;
    }

    /**
     * Returns the live list rather than a copy, so criteria added later through this builder also
     * appear in it.
     */
    public List<SearchCriterion> build() {
        return _searchCriteria;
    }

    /**
     * Wraps the text in pipe characters before building, e.g. "shoe" becomes "|shoe|"; searchQuery
     * passes the text unchanged, and both use the QUERY match type.
     */
    public AttributeSearchCriteriaBuilder searchMatch(@Nullable String text, @NonNull AttributeSearchTextSearchStrategy strategy) {
        return searchText(text, strategy, true);
    }

    public AttributeSearchCriteriaBuilder searchQuery(@Nullable String text, @NonNull AttributeSearchTextSearchStrategy strategy) {
        return searchText(text, strategy, false);
    }

    public AttributeSearchCriteriaBuilder searchText(@Nullable final String text, @NonNull AttributeSearchTextSearchStrategy strategy, boolean addBoundingChars) {
        // Null or empty text adds nothing.
        if (!TextUtils.isEmpty(text)) {
            final String searchString = addBoundingChars ? "|" + text + "|" : text;
            final SearchCriterion criterion = strategy.buildCriterionForTextSearchValue(_searchIndexId, searchString, StringMatchType.QUERY);
            _searchCriteria.add(criterion);
        }
        return this;
    }

    /**
     * Maps each Value to its id in list order, e.g. values with ids 4 and 9 give [4, 9]; a null
     * list gives null, which callers take as "add no criterion".
     */
    private ArrayValues getValueIds(List<Value> values) {
        final ArrayValues arrayValues;
        if (values != null) {
            int[] valueIds = new int[values.size()];
            int valueIndex = 0;
            for (Value value : values) {
                valueIds[valueIndex++] = value.getValueId();
            }
            arrayValues = new ArrayValues(valueIds);
        }
        else {
            arrayValues = null;
        }
        return arrayValues;
    }

}
