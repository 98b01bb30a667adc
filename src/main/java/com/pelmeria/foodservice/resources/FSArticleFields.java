/*
 * Adds food-service data to the standard article fields: an array of unit ids plus an optional
 * badge id, country of origin and delivery information. FSCoreServiceConfig registers it as the
 * override for StandardArticleFields.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.article.StandardArticleFields;

import java.util.Arrays;

public class FSArticleFields extends StandardArticleFields {

    @SerializableField(position = 0, type = 23)
    private Ident32[] _articleUnits;

    @SerializableField(position = 1, type = 22, optional = true)
    private Ident32 _badgeId;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _countryOfOrigin;

    @SerializableField(position = 3, type = 13, optional = true)
    private String _deliveryInformation;

    @NonNull
    public Ident32[] getArticleUnits() {
        return _articleUnits;
    }

    @Nullable
    public Ident32 getBadgeId() {
        return _badgeId;
    }

    @Nullable
    public String getCountryOfOrigin() {
        return _countryOfOrigin;
    }

    @Nullable
    public String getDeliveryInformation() {
        return _deliveryInformation;
    }

    @NonNull
    @Override
    public String toString() {
        // Arrays.toString renders the unit ids element by element. Any optional field that is
        // absent prints as "null".
        return "FSArticleFields{" +
                "_articleUnits=" + Arrays.toString(_articleUnits) +
                ", _badgeId=" + _badgeId +
                ", _countryOfOrigin='" + _countryOfOrigin + '\'' +
                ", _deliveryInformation='" + _deliveryInformation + '\'' +
                '}';
    }
}
