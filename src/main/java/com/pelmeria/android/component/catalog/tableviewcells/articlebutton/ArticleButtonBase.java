/*
 * Shared base for the article buttons: the constructor makes this object the click listener of the
 * parent view group, and subclasses add the layout, the model observers and the click handling.
 * Clicks go to an ArticleButtonClickStrategy that is set from outside. The availability
 * visualization strategy is either injected or created through the component factory the first
 * time it is needed. Subclasses override setEnabled so that the inner button and the parent are
 * switched together.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebutton;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick.ArticleButtonClickStrategy;
import com.pelmeria.android.component.common.availability.AvailabilityVisualizationStrategy;
import com.pelmeria.utils.componentfactory.Factory;

public abstract class ArticleButtonBase implements ArticleButton, View.OnClickListener {

    protected final static boolean LOG_DEBUG = false;

    protected Context _context;
    protected ViewGroup _parent;
    protected ArticleButtonClickStrategy _clickStrategy;
    protected AvailabilityVisualizationStrategy _visualizationStrategy;

    public ArticleButtonBase(Context context, ViewGroup parent) {
        _context = context;
        _parent = parent;
        // Clicks anywhere on the parent group are routed to this object's onClick, so the whole
        // container acts as part of the button.
        _parent.setOnClickListener(this);
    }

    @Override
    public void setClickStrategy(ArticleButtonClickStrategy clickStrategy) {
        _clickStrategy = clickStrategy;
    }

    public ArticleButtonClickStrategy getClickStrategy() {
        return _clickStrategy;
    }

    public void setVisualizationStrategy(@Nullable AvailabilityVisualizationStrategy visualizationStrategy) {
        _visualizationStrategy = visualizationStrategy;
    }

    protected App getApp() {
        return App.getInstance();
    }

    protected Context getContext() {
        return _context;
    }

    /**
     * Creates the strategy from the factory on first use, so passing null to
     * setVisualizationStrategy makes the next call fall back to the factory default.
     */
    @NonNull
    protected AvailabilityVisualizationStrategy getVisualizationStrategy() {
        if (_visualizationStrategy == null) {
            _visualizationStrategy = Factory.instance.create(AvailabilityVisualizationStrategy.class, _context);
        }
        return _visualizationStrategy;
    }

    /**
     * Subclasses override this to switch their inner button first and then call up, so the parent
     * and the inner view always share one enabled state.
     */
    protected void setEnabled(boolean enabled) {
        _parent.setEnabled(enabled);
    }

}
