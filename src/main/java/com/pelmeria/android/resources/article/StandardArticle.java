package com.pelmeria.android.resources.article;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.identifier.Ident32;

/**
 * Class for the domain model object representing a standard article.
 */
public class StandardArticle extends Article {
    private static final long serialVersionUID = 20150615L;

    /**
     * The brand (or null, if not set).
     */
    @SerializableField(optional = true, position = 0, type = 13)
    private String _brand;

    /**
     * The fields of this article.
     */
    @SerializableField(position = 7, type = 22)
    protected StandardArticleFields _fields;

    /**
     * The gtin number for identifying the article.
     */
    @SerializableField(optional = true, position = 1, type = 13)
    private String _gtin;

    /**
     * The packaging unit.
     */
    @SerializableField(optional = true, position = 2, type = 22)
    protected Unit _packagingUnit;

    /**
     * the id of the article preview image
     */
    @SerializableField(optional = true, position = 5, type = 22)
    protected Ident32 _previewImageId;

    /**
     * the width and height of the preview image
     */
    @SerializableField(optional = true, position = 6, type = 22)
    protected ImageMeta _previewImageMeta;

    /**
     * The price display unit.
     */
    @SerializableField(optional = true, position = 3, type = 22)
    protected Unit _priceDisplayUnit;

    /**
     * supplier article number.
     */
    @SerializableField(optional = true, position = 4, type = 13)
    protected String _supplierArticleNumber;


    @Override
    public String toString() {
        // The preview image fields are not part of this text, and Article's hashCode also leaves
        // out every field declared in this subclass.
        return super.toString() + ", brand=" + _brand + ", gtin=" + _gtin + ", packagingUnit=" + _packagingUnit
                + ", priceDisplayUnit=" + _priceDisplayUnit + ", supplierArticleNumber=" + _supplierArticleNumber
                + ", fields=" + _fields;
    }


    /**
     * Gets the brand .
     *
     * @return the brand or null, if not set.
     */
    public String getBrand() {
        return _brand;
    }


    /**
     * Gets the fields.
     *
     * @return the fields
     */
    public StandardArticleFields getFields() {
        return _fields;
    }


    /**
     * Gets the gtin number.
     *
     * @return the gtin number.
     */
    public String getGtin() {
        return _gtin;
    }


    /**
     * Gets the packaging unit.
     *
     * @return the packaging unit.
     */
    public Unit getPackagingUnit() {
        return _packagingUnit;
    }


    /**
     * Gets the price display unit.
     *
     * @return the price display unit.
     */
    public Unit getPriceDisplayUnit() {
        return _priceDisplayUnit;
    }


    /**
     * Gets the supplier article number.
     *
     * @return the supplier article number or null, if not set.
     */
    @Nullable
    public String getSupplierArticleNumber() {
        return _supplierArticleNumber;
    }


    /**
     * Gets the Id of the preview image; can be null in case no preview image exists.
     *
     * @return the id of the preview image or null
     */
    @Nullable
    public Ident32 getPreviewImageId() {
        return _previewImageId;
    }


    /**
     * Gets the meta information of the preview image; can be null in case no preview image exists.
     *
     * @return the meta information of the preview image or null
     */
    @Nullable
    public ImageMeta getPreviewImageMeta() {
        return _previewImageMeta;
    }


    /**
     * Sets the brand of this article; can be null
     */
    public void setBrand(String brand) {
        this._brand = brand;
    }


    /**
     * Sets the gtin number for identifying the articles; can be null
     */
    public void setGtin(String gtin) {
        this._gtin = gtin;
    }


    /**
     * Sets the supplier article number; can be null
     */
    public void setSupplierArticleNumber(String supplierArticleNumber) {
        this._supplierArticleNumber = supplierArticleNumber;
    }


    /**
     * Gets the type of this article.
     *
     * @return the type of this article
     */
    @Override
    public int getType() {
        return Article.STANDARD_ARTICLE;
    }


    /**
     * Gets a readable name of the concrete type of this article.
     *
     * @return the concrete type of the article.
     */
    @Override
    public String getTypeName() {
        return "StandardArticle";
    }
}
