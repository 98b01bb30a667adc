/*
 * Turns a loaded article-detail resource model into the item models held by an article-detail view
 * model, with a switch for hiding cell group names.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.support.annotation.NonNull;

import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.utils.ui.ViewModel;

public interface ArticleDetailTransformer {

    void setIgnoreGroupNames(boolean ignoreGroupNames);

    void transform(@NonNull ResourceModel articleDetail, @NonNull ViewModel articleDetailViewModel);

}
