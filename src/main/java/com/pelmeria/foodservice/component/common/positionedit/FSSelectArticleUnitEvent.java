/*
 * Event that carries a single ArticleUnit, held in a non-null field set once by the constructor
 * and read back through getSelectedArticleUnit.
 */
package com.pelmeria.foodservice.component.common.positionedit;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;
import com.pelmeria.foodservice.component.model.shop.article.ArticleUnit;

public class FSSelectArticleUnitEvent implements Event {

    @NonNull private ArticleUnit _selectedArticleUnit;

    public FSSelectArticleUnitEvent(@NonNull ArticleUnit selectedArticleUnit) {
        _selectedArticleUnit = selectedArticleUnit;
    }

    @NonNull
    public ArticleUnit getSelectedArticleUnit() {
        return _selectedArticleUnit;
    }

}
