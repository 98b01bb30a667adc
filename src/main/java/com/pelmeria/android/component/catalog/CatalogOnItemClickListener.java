/*
 * Turns a click in a catalog list into an open event and passes it to the event handler. The event
 * is an OpenArticleEvent, an OpenConfigArticleEvent or an OpenDepartmentEvent, depending on the
 * clicked item. The track context is the one set on this listener if present, otherwise the cell
 * factory's context when the adapter is a CatalogCellAdapter, otherwise null. After each
 * dispatched event, clicks are ignored for 250 ms so that a double tap cannot open the same target
 * twice.
 */
package com.pelmeria.android.component.catalog;

import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.pelmeria.android.common.lists.ListViewUtil;
import com.pelmeria.android.component.articleconfigurator.event.OpenConfigArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.component.catalog.event.OpenDepartmentEvent;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellAdapter;
import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

@SuppressWarnings("Convert2MethodRef")
public class CatalogOnItemClickListener implements AdapterView.OnItemClickListener
{

    /**
     * Lock duration in milliseconds, passed to Handler.postDelayed.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;

    private EventHandler _eventHandler;
    private TrackContext _trackContext;
    private boolean _onClickLocked;


    public CatalogOnItemClickListener(EventHandler eventHandler)
    {
        // Without an explicit context, clicks are tracked as Assortment.
        this(eventHandler, DefaultTrackContext.Assortment);
    }

    public CatalogOnItemClickListener(EventHandler eventHandler, @Nullable TrackContext trackContext)
    {
        _trackContext = trackContext;
        _eventHandler = eventHandler;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Clicks during the lock are dropped without any logging.
        if(_onClickLocked)
            return;

        ListAdapter adapter = ListViewUtil.getAdapter(parent);
        TrackContext trackContext = null;

        if(_trackContext != null)
            trackContext = _trackContext;
        else if(adapter instanceof CatalogCellAdapter)
            trackContext = ((CatalogCellAdapter) adapter).getCellFactory().getTrackContext();

        Object item = parent.getItemAtPosition(position);
        if(item instanceof StandardArticle)
        {
            StandardArticle article = (StandardArticle) item;
            handleEvent(new OpenArticleEvent(article), trackContext);
        }
        else if(item instanceof ConfigArticle)
        {
            ConfigArticle configArticle = (ConfigArticle) item;
            // A locked config article is only logged; no event is sent and the listener is not
            // locked.
            if(!configArticle.isLocked())
            {
                handleEvent(new OpenConfigArticleEvent(configArticle), trackContext);
            }
            else
            {
                Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): config article is locked");
            }
        }
        else if(item instanceof Department)
        {
            Department department = (Department) item;
            handleEvent(new OpenDepartmentEvent(department), trackContext);
        }
        else
            Log.w("IFXShop", "CatalogOnItemClickListener.onItemClick(): Unsupported model: " + item);
    }

    public TrackContext getTrackContext()
    {
        return _trackContext;
    }

    public void setTrackContext(@Nullable TrackContext trackContext)
    {
        _trackContext = trackContext;
    }

    private void handleEvent(TrackableEvent event, @Nullable TrackContext trackContext)
    {
        // The lock is set before dispatching, so a click arriving while the handler runs is
        // already ignored.
        lockClickLister();
        event.setTrackContext(trackContext);
        _eventHandler.handleEvent(event);
    }

    private void lockClickLister()
    {
        _onClickLocked = true;
        // new Handler() binds to the looper of the calling thread, so the unlock runs on the
        // thread that delivered the click.
        new Handler().postDelayed(() -> _onClickLocked = false, LOCK_TIME_CLICK_LISTENER);
    }

}
