/*
 * Food-service home data: optional ids for the top image, the news group and the welcome
 * department, an optional news URL, and a list of promotion department ids.
 * FSCoreServiceConfig.createHomeResource pairs this class with the model-side FSHome when it
 * builds the home resource.
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.home.Home;

import java.util.List;

public class FSHome extends Home {

    @SerializableField(position = 0, type=22, optional = true)
    private Ident32 _topImageId;

    @SerializableField(position = 1, type = 22, optional = true)
    private Ident32 _newsGroupId;

    @SerializableField(position = 2, type = 13, optional = true)
    private String _newsURL;

    @SerializableField(position = 3, type = 24)
    private List<Ident32> _promotionDepartmentIds;

    @SerializableField(position = 4, type = 22, optional = true)
    private Ident32 _welcomeDepartemntId;

    @Nullable
    public Ident32 getTopImageId() {
        return _topImageId;
    }

    @Nullable
    public Ident32 getNewsGroupId() {
        return _newsGroupId;
    }

    @Nullable
    public String getNewsURL() {
        return _newsURL;
    }

    @NonNull
    public List<Ident32> getPromotionDepartmentIds() {
        return _promotionDepartmentIds;
    }

    @Nullable
    public Ident32 getWelcomeDepartemntId() {
        return _welcomeDepartemntId;
    }

    @NonNull
    @Override
    public String toString() {
        // Values are concatenated in declaration order, and a null id or URL prints as "null".
        return "FSHome{" +
                "_topImageId=" + _topImageId +
                "_newsGroupId=" + _newsGroupId +
                "_newURL" + _newsURL +
                ", _promotionDepartmentIds=" + _promotionDepartmentIds +
                ", _welcomeDepartmentId=" + _welcomeDepartemntId +
                '}';
    }
}
