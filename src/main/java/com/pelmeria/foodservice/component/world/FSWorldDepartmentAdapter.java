/*
 * Shows the articles of one department as grid cells in a RecyclerView. The adapter observes a
 * Department.Observable. Each update replaces the stored article id array and refreshes every row.
 * When a row is bound, its article is loaded by id. Each new holder gets a factory-made icon
 * controller, the shared event handler, and the Department track category with the given track
 * context. Until the first update arrives, the list is empty.
 */
package com.pelmeria.foodservice.component.world;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.foodservice.component.catalog.article.FSArticleIconWithInformationController;
import com.pelmeria.foodservice.component.catalog.tableviewcells.FSStandardArticleGridViewHolder;
import com.pelmeria.utils.componentfactory.Factory;

/**
 * RecyclerView.Adapter for WorldDepartmentControllers
 */
public class FSWorldDepartmentAdapter extends RecyclerView.Adapter<FSStandardArticleGridViewHolder> implements
	DepartmentObserver {
    private Department.Observable _departmentObservable;
    private Ident32[] _articleIds;
    private Context _context;
    private EventHandler _eventHandler;
    private TrackContext _trackContext;

    public FSWorldDepartmentAdapter(Context context, EventHandler eventHandler, TrackContext trackContext) {
        super();
        _context = context;
        _eventHandler = eventHandler;
        _trackContext = trackContext;
    }

    @Override
    public int getItemCount() {
        // Zero rows until onDepartmentUpdated has stored an id array.
        return (_articleIds != null ? _articleIds
                .length : 0);
    }

    @Override
    public void onBindViewHolder(@NonNull FSStandardArticleGridViewHolder viewHolder, int index) {
        if (_articleIds != null) {
            // The article model is loaded on each bind, not cached in the adapter.
            viewHolder.setArticle(Article.load(_articleIds[index]).getUnsafeModel());
        }
    }

    @NonNull
    @Override
    public FSStandardArticleGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FSArticleIconWithInformationController articleIconWithInformationController = Factory.instance
                .create(FSArticleIconWithInformationController.class, _context);

        FSStandardArticleGridViewHolder viewHolder = new FSStandardArticleGridViewHolder(
                articleIconWithInformationController, _context, _eventHandler);
        // Every cell reports under the Department category with the context passed to the
        // constructor.
        viewHolder.setTrackInfo(DefaultTrackCategory.Department, _trackContext);
        return viewHolder;
    }

    @Override
    public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {

    }

    @Override
    public void onDepartmentUpdated(Department department) {
        _articleIds = department.getArticleIds();
        // The whole array is replaced, so every row is rebound instead of applying item-level
        // changes.
        notifyDataSetChanged();
    }

    public void setDepartment(Department.Observable departmentObservable) {
        if (_departmentObservable != null) {
            // Detaches from the previous department so its updates no longer change this list.
            _departmentObservable.removeObserver(this);
        }
        _departmentObservable = departmentObservable;
        // The argument must not be null, because addObserver is called on it directly.
        _departmentObservable.addObserver(this, true);
    }
}
