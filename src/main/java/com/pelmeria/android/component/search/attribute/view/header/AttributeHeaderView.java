/*
 * Builds a vertical header with a search field above a wrapping row of chips, one chip for each
 * active attribute of an attribute search model. The view registers itself as an observer of the
 * model. On each update it copies the model's search text into the field, unless the user is
 * typing there, and rebuilds every chip. Typing writes the text into the model's text attribute
 * and reports the change with tracking data. A chip's remove control resets that attribute, and
 * tapping the chip body sends an edit-filter event. Compact mode hides each chip's value line and
 * can hide the search field. Call setEventHandler before the first update, because each chip keeps
 * the handler it had when it was built.
 */
package com.pelmeria.android.component.search.attribute.view.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.common.widget.FlowLayout;
import com.pelmeria.android.component.search.attribute.event.EditFilterEvent;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.component.search.attribute.model.AttributeTrackingInformation;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.common.SoftKeyboardUtil;

import java.util.List;

public class AttributeHeaderView extends LinearLayout implements AttributeSearchModelObserver {

    /**
     * Holds one chip per active attribute. Every child carries a ViewHolder tag, and
     * updateAttributeViews depends on that tag.
     */
    private FlowLayout _flowLayout;
    private boolean _isCompact;
    /**
     * When true, setCompact never hides the search field.
     */
    private boolean _searchBarAlwaysVisible;
    /**
     * The model this view currently observes. It must be set before the user types, because the
     * query listener reads it without a null check.
     */
    private AttributeSearchModel _attributeSearchModel;
    private EventHandler _eventHandler;
    private SearchView _searchView;

    /**
     * Caches a chip's two text views. It is stored as the chip's tag so updateAttributeViews can
     * toggle the value line without looking the views up again.
     */
    private static class ViewHolder {

        @NonNull
        public final TextView titleView;

        @NonNull
        public final TextView valuesView;

        private ViewHolder(@NonNull View rootView) {
            titleView = (TextView) rootView.findViewById(R.id.text1);
            valuesView = (TextView) rootView.findViewById(R.id.text2);
        }
    }

    /**
     * All four constructors end in init, so the search field and flow layout exist once any
     * constructor returns.
     */
    public AttributeHeaderView(Context context) {
        super(context);
        init(context);
    }

    public AttributeHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AttributeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AttributeHeaderView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
        // Skipping the field while it has focus keeps the model's echoed text from replacing what
        // the user is typing. Passing false sets the text without submitting it.
        if (!_searchView.hasFocus()) {
            _searchView.setQuery(attributeSearchModel.getTextAttribute().getSearchText(), false);
        }

        List<Attribute> activeAttributes = attributeSearchModel.getActiveAttributes();

        // Chips are never reused: every update discards them all and builds them again from the
        // active list.
        _flowLayout.removeAllViews();

        // With zero active attributes the whole row collapses, so no empty padded strip is shown.
        _flowLayout.setVisibility(activeAttributes.isEmpty() ? GONE : VISIBLE);

        for (Attribute attribute : activeAttributes) {
            // Passes the stored model rather than the argument, so the chip listeners act on
            // _attributeSearchModel.
            View attributeView =
                    createAttributeView(this, attribute, _attributeSearchModel, _eventHandler);
            _flowLayout.addView(attributeView);
        }
    }

    public void setEventHandler(@NonNull final EventHandler eventHandler) {
        _eventHandler = eventHandler;
    }

    public void setCompact(boolean isCompact) {
        // The change is recorded before the field is overwritten, so existing chips are only
        // walked when the mode actually flips.
        boolean isChanged = _isCompact != isCompact;

        _isCompact = isCompact;

        // The field hides only when all four conditions hold: it is not forced visible, compact is
        // on, there are no chips and the query is empty. For example, compact mode with one chip
        // keeps the field visible. Model updates never recompute this visibility; only this method
        // does.
        if (!_searchBarAlwaysVisible && _isCompact && _flowLayout.getChildCount() == 0
                && TextUtils.isEmpty(_searchView.getQuery())) {
            _searchView.setVisibility(GONE);
        } else {
            _searchView.setVisibility(VISIBLE);
        }

        if (isChanged) {
            updateAttributeViews();
        }
    }

    /**
     * Returns the SearchView typed as View, so callers cast it to use search methods.
     */
    public View getSearchView() {
        return _searchView;
    }

    public void setAttributeSearchModel(@Nullable AttributeSearchModel attributeSearchModel) {
        // Passing the same instance is a no-op, so the view is never registered twice. Passing
        // null only detaches the view from the old model.
        if (_attributeSearchModel != attributeSearchModel) {
            if (_attributeSearchModel != null) {
                _attributeSearchModel.removeObserver(this);
            }

            _attributeSearchModel = attributeSearchModel;

            if (_attributeSearchModel != null) {
                _attributeSearchModel.addObserver(this, true);
            }
        }
    }

    public void setSearchBarAlwaysVisible(boolean alwaysVisible) {
        _searchBarAlwaysVisible = alwaysVisible;

        // Turning the flag on shows the field at once. Turning it off hides nothing until the next
        // setCompact call.
        if (_searchBarAlwaysVisible) {
            _searchView.setVisibility(VISIBLE);
        }
    }

    protected View createAttributeView(
            @NonNull final ViewGroup parent,
            @NonNull final Attribute attribute,
            @NonNull final AttributeSearchModel attributeSearchModel,
            @NonNull final EventHandler eventHandler
    ) {
        // The chip is inflated without being attached (false), because the flow layout attaches it
        // in addView.
        final View attributeView = LayoutInflater.from(getContext())
                .inflate(R.layout.attribute_active_filter_item, parent, false);

        ViewHolder h = new ViewHolder(attributeView);
        attributeView.setTag(h);
        final TextView attributeTitle = h.titleView;
        attributeTitle.setText(attribute.getTitle());

        final TextView attributeValues = h.valuesView;
        String attributeDescription = attribute.getSelectionDescription();
        attributeValues.setText(attributeDescription);
        // Compact state is applied when the chip is built. Later mode flips reach existing chips
        // through updateAttributeViews.
        if (_isCompact) {
            attributeValues.setVisibility(GONE);
        }

        View removeView = attributeView.findViewById(R.id.remove);
        // Resets the attribute's selection first, then reports it to the model with a RemoveFilter
        // action that names the attribute.
        removeView.setOnClickListener(v -> {
            attribute.resetSelection();

            TrackContext trackContext = attributeSearchModel.getTrackContext();
            TrackCategory trackCategory = attributeSearchModel.getTrackCategory();
            attributeSearchModel.didChangeAttribute(
                    attribute,
                    new AttributeTrackingInformation(
                            trackCategory,
                            trackContext,
                            DefaultTrackAction.RemoveFilter,
                            attribute,
                            true
                    )
            );
        });

        // Tapping anywhere on the chip other than the remove control sends an edit request for
        // this attribute to the handler captured here.
        attributeView.setOnClickListener(v -> {
            EditFilterEvent event = new EditFilterEvent(attributeSearchModel, attribute);
            eventHandler.handleEvent(event);
        });

        return attributeView;
    }

    /**
     * Sets the value line for every chip from the current compact flag. The ViewHolder cast means
     * every child of _flowLayout must come from createAttributeView.
     */
    private synchronized void updateAttributeViews() {
        for (int i = 0; i < _flowLayout.getChildCount(); i++) {
            View child = _flowLayout.getChildAt(i);
            ViewHolder h = (ViewHolder) child.getTag();
            h.valuesView.setVisibility(_isCompact ? GONE : VISIBLE);
        }
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        // The search layout is attached before the flow layout is added, so in vertical order the
        // field sits above the chips.
        createSearchView();

        _flowLayout = new FlowLayout(context);

        // Converts 5dp to pixels once and uses it for padding and for both spacings between chips.
        int padding = DisplayUtil.dipToPixel(getContext(), 5f);
        _flowLayout.setPadding(padding, padding, padding, padding);
        _flowLayout.setHorizontalSpacing(padding);
        _flowLayout.setVerticalSpacing(padding);
        // Starts hidden until the model reports at least one active attribute.
        _flowLayout.setVisibility(GONE);
        addView(_flowLayout);

    }

    private View createSearchView() {
        // Because attachToRoot is true, inflate returns this header itself, not the inflated
        // layout.
        ViewGroup rootView =
                (ViewGroup)LayoutInflater.from(getContext())
                        .inflate(R.layout.attribute_search_view, this, true);
        _searchView = (SearchView) rootView.findViewById(R.id.search);
        // Keeps the field expanded instead of collapsed to an icon.
        _searchView.setIconifiedByDefault(false);

        _searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                TrackContext trackContext = _attributeSearchModel.getTrackContext();
                TrackCategory trackCategory = _attributeSearchModel.getTrackCategory();
                AttributeTrackingInformation trackingInformation =
                        new AttributeTrackingInformation(
                                trackCategory,
                                trackContext,
                                DefaultTrackAction.SearchText,
                                null,
                                false
                        );
                _attributeSearchModel.getTextAttribute().setSearchText(newText);
                _attributeSearchModel.didChangeAttribute(
                        _attributeSearchModel.getTextAttribute(), trackingInformation);
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                SoftKeyboardUtil.hideKeyboard(getContext(), _searchView);
                return false;
            }
        });

        if (_attributeSearchModel != null &&
                _attributeSearchModel.getTextAttribute().hasSelectedValues()) {
            String searchText = _attributeSearchModel.getTextAttribute().getSearchText();
            _searchView.setQuery(searchText, false);
        }

        return rootView;
    }
}
