package com.pelmeria.android.resources.article;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.PolymorphicObject;
import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.resources.Polymorphic;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.utils.common.HashCodeUtil;

import java.util.Arrays;

/**
 * Serialized polymorphically: only StandardArticle and ConfigArticle are listed as concrete
 * subclasses, and each reports its own type constant.
 */
@PolymorphicObject(classes = {StandardArticle.class, ConfigArticle.class})
public class Article implements Polymorphic {

    /**
     * Constant representing the type of a Base Article, as returned by the getType-method of
     * Article itself.
     */
    public static final int BASE_ARTICLE = -1;

    /**
     * Constant representing the type of a Configurable Article.
     */
    public static final int CONFIG_ARTICLE = 1;

    /**
     * Constant representing the type of a Standard Article.
     */
    public static final int STANDARD_ARTICLE = 0;

    private static final long serialVersionUID = 1L;

    /**
     * The base unit of this article or null, if none set.
     */
    @SerializableField(optional = true, position = 3, type = 13)
    protected String _baseUnit;

    /**
     * The description of this article or null, if none set.
     */
    @SerializableField(optional = true, position = 8, type = 13)
    protected String _description;

    /**
     * If true, this article has been discontinued.
     */
    @SerializableField(position = 10, type = 0)
    protected boolean _discontinued;

    /**
     * The id of the icon image of this article, or null, if none set.
     */
    @SerializableField(optional = true, position = 0, type = 22)
    protected Ident32 _iconId;

    /**
     * If true, this article has a locked status.
     */
    @SerializableField(position = 1, type = 0)
    protected boolean _locked;

    /**
     * The maximum amount of this article that can be ordered at once.
     */
    @SerializableField(position = 2, type = 10)
    protected long _maximumPerOrder;

    /**
     * The name of this article.
     */
    @SerializableField(position = 5, type = 13)
    protected String _name;

    /**
     * The user-visible number identifying this article.
     */
    @SerializableField(position = 6, type = 13)
    protected String _number;

    /**
     * The catalog references of this article.
     */
    @SerializableField(position = 9, type = 23)
    protected PaperCatalogReference[] _paperCatalogReferences;

    /**
     * The id of the department this articles belongs to or null, if none set.
     */
    @SerializableField(optional = true, position = 7, type = 22)
    protected Ident32 _parentDepartmentId;

    /**
     * The unit used when placing an order.
     */
    @SerializableField(position = 4, type = 22)
    protected Unit _salesUnit;


    // The hash covers every serialized field, but equals is not overridden, so two equal-looking
    // articles are still different keys in a hash map.
    @Override
    public int hashCode() {
        int result = 23;
        result = HashCodeUtil.hash(result, _iconId);
        result = HashCodeUtil.hash(result, _locked);
        result = HashCodeUtil.hash(result, _maximumPerOrder);
        result = HashCodeUtil.hash(result, _name);
        result = HashCodeUtil.hash(result, _number);
        result = HashCodeUtil.hash(result, _parentDepartmentId);
        result = HashCodeUtil.hash(result, _baseUnit);
        result = HashCodeUtil.hash(result, _salesUnit);
        result = HashCodeUtil.hash(result, _description);
        // The catalog references are an array, so the hash depends on what HashCodeUtil.hash does
        // with arrays.
        result = HashCodeUtil.hash(result, _paperCatalogReferences);
        result = HashCodeUtil.hash(result, _discontinued);
        return result;
    }


    @Override
    public String toString() {
        return getTypeName() + ": iconId=" + _iconId + ", locked=" + _locked +
                ", maximumPerOrder=" + _maximumPerOrder + ", name=" + _name + ", number=" + _number +
                ", parentDepartmentId=" + _parentDepartmentId + ", baseUnit=" + _baseUnit +
                ", salesUnit=" + _salesUnit + ", description=" + _description +
                ", paperCatalogReferences=" + Arrays.toString(_paperCatalogReferences) +
                ", discontinued=" + _discontinued;
    }


    /**
     * Gets the base unit of this article.
     *
     * @return the base unit or null, if none set.
     */
    @Nullable
    public String getBaseUnit() {
        return _baseUnit;
    }


    /**
     * Gets the description of this article.
     *
     * @return the description or null, if none set.
     */
    @Nullable
    public String getDescription() {
        return _description;
    }


    /**
     * Gets the id of the icon image of this article, or null, if none set.
     *
     * @return the id of the image.
     */
    @Nullable
    public Ident32 getIconId() {
        return _iconId;
    }


    /**
     * Gets the maximum amount for an order.
     *
     * @return the maximum amount that can be ordered at once.
     */
    public int getMaximumPerOrder() {
        return (int) _maximumPerOrder;
    }


    /**
     * Gets the name.
     *
     * @return the name of this article.
     */
    @NonNull
    public String getName() {
        return _name;
    }


    /**
     * Gets the article number.
     *
     * @return the user-visible number identifying this article.
     */
    @NonNull
    public String getNumber() {
        return _number;
    }


    /**
     * Gets the paper catalog references.
     *
     * @return the catalog references
     */
    @NonNull
    public PaperCatalogReference[] getPaperCatalogReferences() {
        return _paperCatalogReferences;
    }


    /**
     * Gets the department id.
     *
     * @return the id of the department this articles belongs to or null, if not set.
     */
    @Nullable
    public Ident32 getParentDepartmentId() {
        return _parentDepartmentId;
    }


    /**
     * Gets the sales unit.
     *
     * @return the unit used for placing an order.
     */
    @NonNull
    public Unit getSalesUnit() {
        return _salesUnit;
    }


    /**
     * If true, this article has been discontinued.
     *
     * @return true, if discontinued is on.
     */
    public boolean isDiscontinued() {
        return _discontinued;
    }


    /**
     * If true, this article has a locked status.
     *
     * @return true, if locked status is on.
     */
    public boolean isLocked() {
        return _locked;
    }


    /**
     * Sets the description.
     *
     * @param description the description of this article.
     */
    public void setDescription(@Nullable final String description) {
        _description = description;
    }


    /**
     * Sets the id of the icon image of this article.
     *
     * @param iconId the id of the image or null if no image exists.
     */
    public void setIconId(@Nullable final Ident32 iconId) {
        _iconId = iconId;
    }


    /**
     * Sets the name of this article.
     *
     * @param name the name.
     */
    public void setName(@NonNull final String name) {
        _name = name;
    }


    /**
     * Sets the department id.
     *
     * @param parentDepartmentId the id of the department this articles belongs to or null if none
     *                           exists.
     */
    public void setParentDepartmentId(@Nullable final Ident32 parentDepartmentId) {
        _parentDepartmentId = parentDepartmentId;
    }


    /**
     * Gets the type of this article.
     *
     * @return the type of this article
     */
    @Override
    public int getType() {
        // Subclasses must override this and getTypeName, or they report BASE_ARTICLE.
        return Article.BASE_ARTICLE;
    }


    /**
     * Gets a readable name of the concrete type of this article.
     *
     * @return the concrete type of the article.
     */
    @NonNull
    public String getTypeName() {
        return "Article";
    }

}
