/*
 * Builds the detail rows of the article screen from an ArticleDetail. After the factory calls
 * assemble, a cell-group transformer set up for article-detail tracking produces the rows when the
 * detail is available. When it is not available but has an error, a single text cell carries the
 * error message instead. The result always replaces the view model's list, so an unavailable
 * detail without an error empties it.
 */
package com.pelmeria.android.component.catalog.articledetail;

import android.content.Context;
import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellItemModel;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.shop.articledetail.ArticleDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ViewModel;

import java.util.LinkedList;
import java.util.List;

@Product(productId = ArticleDetailTransformer.class, path = "commerce")
public class DefaultArticleDetailTransformer implements ArticleDetailTransformer, ComponentAssembly {

    @Inject
    private Context _context;

    private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;

    public void transform(@NonNull ResourceModel resourceArticleDetail, @NonNull ViewModel articleDetailViewModel) {
        // Both casts throw ClassCastException unless the caller passes an ArticleDetail and an
        // ArticleDetailViewModel.
        ArticleDetail articleDetail = (ArticleDetail)resourceArticleDetail;
        ArticleDetailViewModel viewModel = (ArticleDetailViewModel)articleDetailViewModel;

        List<ItemModel> models = new LinkedList<ItemModel>();
        // Three outcomes: available gives the cell-group rows, an error gives one error cell, and
        // neither gives an empty list.
        if (articleDetail.isAvailable()) {
            models.addAll(_cellGroupsItemModelsTransformer.create(articleDetail.getCellGroups()));
        } else if(articleDetail.hasError()) {
            models.add(createErrorModel(articleDetail.getError()));
        }
        viewModel.setDetailModels(models);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // Group names are hidden by default; setIgnoreGroupNames can switch them back on later.
        _cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer.class);
        _cellGroupsItemModelsTransformer.setTrackingInfo(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
        _cellGroupsItemModelsTransformer.setIgnoreGroupNames(true);
    }

    @Override
    public void setIgnoreGroupNames(boolean ignoreGroupNames) {
        _cellGroupsItemModelsTransformer.setIgnoreGroupNames(ignoreGroupNames);
    }

    @NonNull
    private ItemModel createErrorModel(int error) {
        // Starts from the generic load-error text and replaces it only for error code 3; any other
        // code, for example 5, keeps the generic message.
        int errorTextRes = R.string.article_detail_load_error;
        switch (error) {
            case 3: // maintenance mode
                errorTextRes = R.string.maintenance_mode;
                break;
        }
        TextCellItemModel textCellItemModel = new TextCellItemModel();
        // Resolves the text through the injected Context, which must be set before transform
        // reaches this path.
        textCellItemModel.text = _context.getString(errorTextRes);
        return textCellItemModel;
    }

}
