/*
 * Dispatches each cell to a transformer chosen by the cell's exact runtime class. assemble fills a
 * registry with built-in transformers for seven cell types. registerTransformer can add types or
 * replace a built-in entry, but only after assemble has created the registry. setTrackingInfo
 * stores a tracking category and context that are passed unchanged to every later transform call;
 * until it is called, null is passed. A cell of an unregistered class adds nothing to the list.
 */
package com.pelmeria.android.component.common.cellgroup;

import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.component.common.cellgroup.cell.CellItemModelFactoryRegistry;
import com.pelmeria.android.component.common.cellgroup.cell.CellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.action.ActionCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.articles.ArticlesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.banner.BannerCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.html.HtmlCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.images.ImagesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.keyvalues.KeyValuesCellTransformer;
import com.pelmeria.android.component.common.cellgroup.cell.text.TextCellTransformer;
import com.pelmeria.android.resources.page.ActionCell;
import com.pelmeria.android.resources.page.ArticlesCell;
import com.pelmeria.android.resources.page.BannerCell;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.HtmlCell;
import com.pelmeria.android.resources.page.ImagesCell;
import com.pelmeria.android.resources.page.KeyValuesCell;
import com.pelmeria.android.resources.page.TextCell;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path = "commerce", productId = CellItemModelTransformer.class)
public class DefaultCellItemModelTransformer implements CellItemModelTransformer, ComponentAssembly {

    /**
     * Keyed by exact class, so a subclass of a registered cell type finds no transformer unless it
     * is registered itself.
     */
    private CellItemModelFactoryRegistry _registry;
    private TrackContext _trackContext;
    private TrackCategory _trackCategory;

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // A new registry is built on every assemble call, so entries added earlier through
        // registerTransformer would not survive a second call.
        _registry = new CellItemModelFactoryRegistry();
        _registry.register(TextCell.class, factory.create(TextCellTransformer.class));
        _registry.register(KeyValuesCell.class, factory.create(KeyValuesCellTransformer.class));
        _registry.register(ArticlesCell.class, factory.create(ArticlesCellTransformer.class));
        _registry.register(ActionCell.class, factory.create(ActionCellTransformer.class));
        _registry.register(ImagesCell.class, factory.create(ImagesCellTransformer.class));
        _registry.register(HtmlCell.class, factory.create(HtmlCellTransformer.class));
        _registry.register(BannerCell.class, factory.create(BannerCellTransformer.class));
    }

    @Override
    public void setTrackingInfo(TrackCategory trackCategory, TrackContext trackContext) {
        _trackCategory = trackCategory;
        _trackContext = trackContext;
    }

    @Override
    public void registerTransformer(@NonNull Class<?> cellType, @NonNull CellTransformer cellTypeTransformer) {
        // Registering a type that is already present replaces its transformer, including a
        // built-in one. Calling this before assemble throws NullPointerException because _registry
        // is still null.
        _registry.register(cellType, cellTypeTransformer);
    }

    //region CellItemModelTransformer implementation

    @Override
    public void transform(@NonNull Cell cell, @NonNull List<ItemModel> list) {
        // Uses the runtime class of the cell, not its declared type.
        CellTransformer cellTransformer = _registry.getFactoryForType(cell.getClass());

        // Reports an unknown cell class through the assertion; the null check below still covers
        // that case by logging and leaving the list unchanged.
        IfxAssert.debugAssertNotNull(cellTransformer, "DefaultCellGroupsItemModelsTransformer unknown cell class: " + cell.getClass());

        if (cellTransformer != null) {
            // The transformer appends its models to the caller's list; the tracking values are
            // null if setTrackingInfo has not been called.
            cellTransformer.transform(cell, list, _trackCategory, _trackContext);
        } else {
            Log.e("IFXShop", "DefaultCellGroupsItemModelsTransformer unknown cell class: " + cell.getClass());
        }
    }

    //endregion

}
