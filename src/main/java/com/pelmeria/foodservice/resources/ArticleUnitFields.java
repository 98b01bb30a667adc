/*
 * Carries no fields; toString always returns the fixed text "[]".
 */
package com.pelmeria.foodservice.resources;

import android.support.annotation.NonNull;

public class ArticleUnitFields {


    @NonNull
    @Override
    public String toString() {
        return "[]";
    }

}
