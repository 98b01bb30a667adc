/*
 * Handles taps on rows of a PositionListView. In edit mode a tap toggles the row's selection.
 * Otherwise a tap on a standard article position opens the article, and a tap on a configured
 * article position opens its editor, both by sending events to the navigation controller. After
 * each such non-edit tap, further article taps are ignored for 250 ms, so rapid repeat taps send
 * no second event.
 */
package com.pelmeria.android.component.common.positionlists;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.component.articleconfigurator.event.EditConfigArticlePositionEvent;
import com.pelmeria.android.component.catalog.event.OpenArticleEvent;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.validation.PositionValidity;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class PositionClickListener implements AdapterView.OnItemClickListener {
    private static final boolean LOG_DEBUG = false;

    /**
     * Milliseconds passed to postDelayed before taps are accepted again.
     */
    private static final int LOCK_TIME_CLICK_LISTENER = 250;

    protected App _app;
    protected Context _context;
    protected NavigationController _navController;
    protected TrackContext _trackContext;

    /**
     * Set by lockClickLister and cleared by the posted callback; edit-mode selection toggles
     * ignore it.
     */
    private boolean _onClickLocked;

    /**
     * The navigation controller and track context given here can be replaced later through the
     * setters.
     */
    public PositionClickListener(App app, Context context, NavigationController navController, TrackContext trackContext) {
        _app = app;
        _context = context;
        _navController = navController;
        _trackContext = trackContext;
    }

    @Override
    public void onItemClick(final AdapterView<?> view, final View convertView, int row, long id) {
        PositionListView listView = (PositionListView) view;
        if (listView.isEmpty()) {
            return;
        }

        final boolean editMode = listView.isEditMode();
        // A null position, or a type other than the two article kinds, makes the tap do nothing.
        final Position position = listView.getPosition(row);
        PositionListSelectionModel selectionModel = listView.getSelectionModel();

        if (position != null) {
            if (editMode) {
                selectionModel.toggleSelection(position.getId());
            } else {
                if (position instanceof StandardArticlePosition) {
                    if (!_onClickLocked) {
                        handleArticlePositionClick((StandardArticlePosition) position, editMode, selectionModel);
                        // The lock is set even when the handler opened nothing, such as for a
                        // locked article or when the toast appears.
                        lockClickLister();
                    }
                } else if (position instanceof ConfigArticlePosition) {
                    if (!_onClickLocked) {
                        handleConfigArticlePositionClick((ConfigArticlePosition) position, editMode, selectionModel);
                        lockClickLister();
                    }
                }
            }
        }
    }

    public void setNavigationController(NavigationController navController) {
        _navController = navController;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    protected void handleArticlePositionClick(final StandardArticlePosition articlePosition, boolean editMode, PositionListSelectionModel selectionModel) {
        Article article = articlePosition.getArticle();
        // editMode is always false here because onItemClick calls this only outside edit mode. The
        // check therefore reduces to whether the article exists and has no error; otherwise the
        // unavailable toast is shown.
        if ((article != null && !article.hasError()) || editMode) {
            // An available article that is locked, or a position that is not VALID, opens nothing
            // and shows no message.
            if (article != null && !article.isLocked() && articlePosition.getValidity() == PositionValidity.VALID) {
                final OpenArticleEvent articleEvent = new OpenArticleEvent(article);
                articleEvent.setTrackContext(_trackContext);
                _navController.handleEvent(articleEvent);
            }
        } else {
            Toast.makeText(_context, R.string.article_no_longer_available, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Unlike standard positions, a missing, locked or invalid article is ignored without any
     * message.
     */
    protected void handleConfigArticlePositionClick(final ConfigArticlePosition articlePosition, boolean editMode, PositionListSelectionModel selectionModel) {
        Article article = articlePosition.getArticle();
        if (article != null && !article.isLocked() && articlePosition.getValidity() == PositionValidity.VALID) {
            final EditConfigArticlePositionEvent event = new EditConfigArticlePositionEvent(articlePosition);
            event.setTrackContext(_trackContext);
            _navController.handleEvent(event);
        }
    }

    protected void lockClickLister() {
        _onClickLocked = true;

        // The Handler binds to the calling thread's looper, the UI thread for click callbacks, so
        // the flag is reset on that same thread 250 ms later.
        new Handler().postDelayed(() -> _onClickLocked = false, LOCK_TIME_CLICK_LISTENER);
    }
}
