/*
 * Holds this app's product path, both as a string and as a ProductPath.
 */
package com.pelmeria.ambro;

import com.pelmeria.utils.componentfactory.ProductPath;

public class AFProducts {
    public static final String PATH = "commerce/foodservice/ambro";
    public static final ProductPath PRODUCT_PATH = new ProductPath("commerce/foodservice/ambro");
}
