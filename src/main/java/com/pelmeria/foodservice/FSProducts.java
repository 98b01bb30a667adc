/*
 * Foodservice product path, as a constant string for annotations and as a ProductPath.
 */
package com.pelmeria.foodservice;

import com.pelmeria.utils.componentfactory.ProductPath;

public class FSProducts {

    public static final String PATH = "commerce/foodservice";
    public static final ProductPath PRODUCT_PATH = new ProductPath(PATH);
}
