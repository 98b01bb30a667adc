/*
 * Holds the state of one attribute search screen: the sorted top-N attributes, the free-text
 * value, the force-attribute-search flag and the latest article and department results. Changes to
 * the text or attributes go through didChangeAttributes, which chooses a plain text search, a
 * top-N refresh or an occurrence-count update on the AttributeSearch. Results return through
 * ResultListener callbacks, either to this model or to a TrackingResultListener that first sends
 * an analytics event. Each result is stored, then observers are notified through the Observable.
 * doInitialSearch starts the first top-N search on a background thread.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Consumer;
import android.text.TextUtils;

import com.pelmeria.android.App;
import com.pelmeria.android.component.search.TextSearchResultConfiguration;
import com.pelmeria.android.component.search.TextSearchResultContent;
import com.pelmeria.android.component.search.attribute.model.AttributeSearch.ResultListener;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackAction;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.TrackAction;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.utils.componentfactory.Factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class AttributeSearchModel
        implements Observable.Notifier<AttributeSearchModelObserver>,
                   AttributeSearchListener,
                   AttributeSearch.ResultListener,
                   TextSearchResultConfiguration{
    private final static boolean  LOG_DEBUG = false;

    // ---------------------------------------------------------------
    //  Private Members
    // ---------------------------------------------------------------
    private AttributeSearch                       _attributeSearch;
    /**
     * Orders attributes by ascending priority, then by ascending attribute id.
     */
    private Comparator<Attribute>                 _attributeComparator;
    private List<Attribute>                       _attributes;
    private Department                            _department;
    private Ident32                               _departmentId;
    private int                                   _excessKeysCount;
    private boolean                               _forceAttributeSearch;
    /**
     * Listeners are weak keys, so the map does not keep a registered listener alive; the values
     * are placeholder objects.
     */
    private final Map<Consumer<Boolean>, Object>  _forceAttributeSearchListeners;
    /**
     * Null until the first search result has arrived.
     */
    private Ident32[]                             _foundArticleIds;
    private Ident32[]                             _foundDepartmentIds;
    private Observable<AttributeSearchModelObserver> _observable;
    private TrackCategory                         _trackCategory;
    private TrackContext                          _trackContext;
    private @NonNull
    final TextAttribute                           _textAttribute;
    /**
     * Holds the text attribute's search text, or null when it is empty; it is refreshed only in
     * didChangeAttributes.
     */
    private String                                _textSearchValue;
    private boolean                               _useTextSearch;
    private int                                   _totalMatches;

    // ---------------------------------------------------------------
    //  Constructors
    // ---------------------------------------------------------------
    public AttributeSearchModel(TrackCategory trackCategory, TrackContext trackContext) {
        App app = App.getInstance();
        // Example: priorities 2 and 5 give -3, so the first sorts earlier; equal priorities 3 and
        // 3 with ids 10 and 7 give 3, so id 7 comes first.
        _attributeComparator = (attribute1, attribute2) -> {
            int temp = (attribute1.getPriority() - attribute2.getPriority());
            if (temp == 0) {
                //Equal priorities are ordered by attribute id for a consistent order.
                temp = attribute1.getAttributeId() - attribute2.getAttributeId();
            }

            return temp;
        };

        _forceAttributeSearch = false;
        _forceAttributeSearchListeners = new WeakHashMap<>();
        _trackCategory = trackCategory;
        _trackContext = trackContext;
        _textAttribute = new TextAttribute();
        _useTextSearch = true;

        // The factory supplies the configured AttributeSearch; registering this model as its
        // listener routes onAttributeSearchFinished callbacks into updateSearchResults.
        AttributeSearchFactory factory = Factory.instance.create(AttributeSearchFactory.class, app.getBaseContext());
        _attributeSearch = factory.createAttributeSearch();
        _attributeSearch.setAttributeSearchListener(this);

        _observable = new Observable<AttributeSearchModelObserver>(this);
    }

    // ---------------------------------------------------------------
    //  Public Methods
    // ---------------------------------------------------------------

    public void setForceAttributeSearch(boolean forceAttributeSearch) {
        // Only a real change notifies listeners and reruns the occurrence count, with no tracking
        // information, so setting the same value twice does nothing.
        if (_forceAttributeSearch != forceAttributeSearch) {
            _forceAttributeSearch = forceAttributeSearch;
            this.notifyForceAttributeSearchListeners();
            doAttributeSearch(null);
        }
    }

    public synchronized void addForceAttributeSearchListener(@NonNull Consumer<Boolean> forceAttributeSearchListener) {
        _forceAttributeSearchListeners.put(forceAttributeSearchListener, new Object());
    }

    public synchronized void removeForceAttributeSearchListener(@NonNull Consumer<Boolean> forceAttributeSearchListener) {
        _forceAttributeSearchListeners.remove(forceAttributeSearchListener);
    }

    public boolean isForceAttributeSearch() {
        return _forceAttributeSearch;
    }

    @Override
    public void notifyObserver(AttributeSearchModelObserver observer, int flags, Object arg) {
        // Flags and arg are ignored; every notification is the same full-model update.
        observer.onAttributeSearchModelUpdated(this);
    }

    @Override //TextSearchResultConfiguration
    public void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent) {
        _attributeSearch.setTextSearchResultContent(textSearchResultContent);
    }

    @Override
    public void topNSearchFinishedWithAttributes(List<Attribute> attributes) {
        // Sorts the incoming list in place, then copies it, so a null result still leaves an empty
        // list rather than null.
        _attributes = new ArrayList<>();
        if (attributes != null) {
            Collections.sort(attributes, _attributeComparator);
            _attributes.addAll(attributes);
        }
        // Notifies through the Observable's post path rather than calling notifyObserver directly.
        _observable.postNotifyObservers(0);
    }

    @Override
    public void onAttributeSearchFinished(final int[] articleIds, final int[] departmentIds, int totalMatches, int excessKeysCount) {
        updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
    }

    public void setAttributeSearchTextSearchStrategy(@NonNull AttributeSearchTextSearchStrategy attributeSearchTextSearchStrategy) {
        _attributeSearch.setAttributeSearchTextSearchStrategy(attributeSearchTextSearchStrategy);
    }

    public void addObserver(AttributeSearchModelObserver observer, boolean notify) {
        _observable.addObserver(observer);
        // Immediate notification happens only once there is something to show: selected text, or a
        // top-N result, even an empty one.
        boolean hasAttributes = _textAttribute.hasSelectedValues() || _attributes != null;
        if (notify && hasAttributes) {
            notifyObserver(observer, 0, null);
        }
    }

    public void didChangeAttribute(Attribute attribute, @Nullable AttributeTrackingInformation trackingInformation){
        // Stamps the changed attribute into the tracking info so the later track call reports this
        // attribute.
        if (trackingInformation != null) trackingInformation.setAttribute(attribute);
        List<Attribute> attributes = new ArrayList<>();
        attributes.add(attribute);
        didChangeAttributes(attributes, trackingInformation);
    }

    public void didChangeAttributes(List<Attribute> attributes, @Nullable AttributeTrackingInformation trackingInformation) {
        //Update SearchText from the TextAttribute
        _textSearchValue = _textAttribute.getSearchText();
        // An empty search text is normalised to null, so the checks below only test for null.
        _textSearchValue = TextUtils.isEmpty(_textSearchValue) ? null : _textSearchValue;

        //Case 1: Use TextSearch when no Attributes are selected and forceAttributeSearch=FALSE
        //(this is the standard text search mode)
        if (_useTextSearch && (_textSearchValue != null) && (!hasSelectedAttributes() && !_forceAttributeSearch)) {
            // The result is tracked and stored first; the top-N lists are then refreshed for the
            // same text with no listener.
            _attributeSearch.textSearch(_textSearchValue, (articleIds, departmentIds, totalMatches, excessKeysCount) -> {
                ResultListener topNResultListener = new TrackingResultListener(trackingInformation);
                topNResultListener.onAttributeSearchFinished(articleIds, departmentIds, totalMatches, excessKeysCount);
                _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, null);
            });
        }
        //Case 2: check which filters changed. If there is a master involved - create new top N lists
        else {
            boolean isMasterInvolved = false;
            for (Attribute attribute : attributes) {
                // A change to a master attribute or to the text attribute needs new top-N lists;
                // any other change only needs updated occurrence counts.
                isMasterInvolved |= attribute.isMaster() || attribute == _textAttribute;
            }

            if (isMasterInvolved) {
                _attributeSearch.updateTopNAttributes(_attributes, _textSearchValue, true, new TrackingResultListener(trackingInformation));
            }
            else {
                // Non-master changes keep the current top-N lists and only recount occurrences
                // with the current text.
                doAttributeSearch(trackingInformation);
            }
        }
    }

    public void doInitialSearch() {
        // The task captures the current text value when this is called; the model is passed as
        // listener, so the result arrives in topNSearchFinishedWithAttributes.
        InitialSearchTask task = new InitialSearchTask(_attributeSearch, _textSearchValue, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public List<Attribute> getActiveAttributes(){
        List<Attribute> attributeReturnList = new ArrayList<>();

        if (_attributes != null) {
            for (Attribute attribute : _attributes){
                if (attribute.hasSelectedValues()){
                    attributeReturnList.add(attribute);
                }
            }
        }

        return attributeReturnList;
    }

    @Nullable
    public Ident32[] getArticleIds() {
        return _foundArticleIds;
    }

    /**
     * Null until the first top-N result arrives; afterwards sorted by _attributeComparator.
     */
    public List<Attribute> getAttributes() {
        return _attributes;
    }

    public Ident32 getDepartmentId() {
        return _departmentId;
    }

    @Nullable
    public Ident32[] getDepartmentIds() {
        return _foundDepartmentIds;
    }

    public int getExcessKeysCount() {
        return _excessKeysCount;
    }

    @NonNull
    public TextAttribute getTextAttribute() {
        return _textAttribute;
    }

    public int getTotalMatches() {return _totalMatches;}

    public TrackCategory getTrackCategory() { return _trackCategory; }

    public TrackContext getTrackContext() { return _trackContext; }

    public boolean hasActiveAttributes() {
        if (_attributes != null) {
            for (Attribute attribute : _attributes) {
                if (attribute.hasSelectedValues()) return true;
            }
        }
        return false;
    }

    /**
     * Counts the text attribute as a filter too, unlike hasActiveAttributes.
     */
    public boolean hasActiveFilters() {
        return _textAttribute.hasSelectedValues() || hasActiveAttributes();
    }

    public void removeAttributeFilters(){
        List<Attribute> changedAttributes = new ArrayList<>();
        Attribute attribute;

        // Clears every attribute that has a selection and collects the cleared ones, so tracking
        // and the rerun cover only the attributes that changed.
        for(int i=0; i<_attributes.size(); i++){
            attribute = _attributes.get(i);

            if(attribute.hasSelectedValues()){
                attribute.resetSelection(false);
                changedAttributes.add(attribute);
            }
        }

        if(changedAttributes.size() > 0){
            App app = App.getInstance();
            Tracker tracker = app.getTracker();
            // One removal event is sent with the number of cleared attributes.
            tracker.trackAttributeSearchEvent(DefaultTrackCategory.FilterSelection, _trackContext, DefaultTrackAction.RemoveAllFilters, null, changedAttributes.size(), true);
            // No tracking info is passed, so the search that follows sends no second event.
            didChangeAttributes(changedAttributes, null);
        }
    }

    public void removeObserver(AttributeSearchModelObserver observer) {
        _observable.removeObserver(observer);
    }

    public void setDepartment(Department department) {
        // Compares by reference, so the same Department instance does not reset the search.
        if (department == _department) return;
        _department = department;
        _departmentId = department.getDepartmentId();
        _attributeSearch.setDepartment(_department);
    }

    public void setTrackCategory(TrackCategory trackCategory) {
        _trackCategory = trackCategory;
    }

    public void setTrackContext(TrackContext trackContext) {
        _trackContext = trackContext;
    }

    public void setUseTextSearch(boolean useTextSearch) {
        _useTextSearch = useTextSearch;
    }

    // ---------------------------------------------------------------
    //  Private Methods
    // ---------------------------------------------------------------
    private void doAttributeSearch(@Nullable AttributeTrackingInformation trackingInformation) {
        // Recounts occurrences for the current attributes and text; the TrackingResultListener
        // tracks and stores the result.
        _attributeSearch.updateOccurrenceCount(_attributes, _textSearchValue, new TrackingResultListener(trackingInformation));
    }

    private void notifyForceAttributeSearchListeners() {
        Set<Consumer<Boolean>> set;
        boolean forceAttributeSearch;
        //Copy set for thread consistency
        synchronized(_forceAttributeSearchListeners) {
            // The keys are copied and the flag is read under the map's lock.
            set = new HashSet<>(_forceAttributeSearchListeners.keySet());
            forceAttributeSearch = _forceAttributeSearch;
        }

        // Listeners run after the synchronized block, so a callback that adds or removes a
        // listener changes the map, not this copy.
        for(Consumer<Boolean> listener : set) {
            listener.accept(forceAttributeSearch);
        }
    }

    private boolean hasSelectedAttributes() {
        if (_attributes != null) {
            for (Attribute attribute : _attributes) {
                if (attribute.hasSelectedValues()) return true;
            }
        }
        return false;
    }

    private void updateSearchResults(int[] articleIds, int[] departmentIds, int totalMatches, int excessKeysCount) {
        // Converts the raw int ids into Ident32 arrays before they are stored for the getters.
        _foundArticleIds = Ident32.toIdent32Array(articleIds);
        _foundDepartmentIds = Ident32.toIdent32Array(departmentIds);
        _totalMatches = totalMatches;

        _excessKeysCount = excessKeysCount;
        // The excess key count and total are stored before observers are notified, so observers
        // read a consistent result.
        _observable.postNotifyObservers(0);
    }

    // ---------------------------------------------------------------
    //  Private Classes
    // ---------------------------------------------------------------

    /*  Runs the initial top N attribute search on a background thread. */
    private static class InitialSearchTask extends AsyncTask<Void, Void, Void> {
        /**
         * Static, so the task holds only the search, the text and the listener it was given.
         */
        AttributeSearch _attributeSearch;
        String _textSearchValue;
        ResultListener _resultListener;

        InitialSearchTask(AttributeSearch attributeSearch, String textSearchValue, ResultListener resultListener) {
            _attributeSearch = attributeSearch;
            _textSearchValue = textSearchValue;
            _resultListener = resultListener;
        }

        @Override
        protected Void doInBackground(Void... param) {
            // Passes null attributes, so this top-N search starts without any current attribute
            // list.
            _attributeSearch.updateTopNAttributes(null, _textSearchValue, true, _resultListener);
            return null;
        }
    };

    /**
     * Wraps a result so that it is tracked before the model stores it and notifies observers.
     */
    private class TrackingResultListener implements ResultListener {
        private AttributeTrackingInformation _trackingInfo;

        TrackingResultListener(AttributeTrackingInformation trackingInfo) { _trackingInfo = trackingInfo; }

        @Override
        public void onAttributeSearchFinished(int[] articleIds, int[] departmentIds, final int totalMatches, final int excessKeysCount) {
            // Tracks first, then updates the results.
            track(totalMatches);
            updateSearchResults(articleIds, departmentIds, totalMatches, excessKeysCount);
        }

        private void track(int totalMatches) {
            // Null tracking info means the result is stored without any analytics event.
            if (_trackingInfo != null) {
                App app = App.getInstance();
                Tracker tracker = app.getTracker();

                TrackCategory trackCategory = _trackingInfo.getTrackCategory();
                TrackContext trackContext = _trackingInfo.getTrackContext();
                TrackAction trackAction = _trackingInfo.getTrackAction();

                Attribute attribute = _trackingInfo.getAttribute();
                boolean commitNow = _trackingInfo.isCommitNow();

                // Text results, or info with no attribute, are sent as search events with the
                // current search text and never commit immediately.
                if (attribute == null || attribute == _textAttribute) {
                    String searchText = _textAttribute.getSearchText();
                    tracker.trackSearchEvent(trackCategory, trackContext, trackAction, searchText, totalMatches, false);
                }
                else {
                    // Attribute changes are sent with the attribute id, and the info's own
                    // commitNow flag is used.
                    tracker.trackAttributeSearchEvent(trackCategory, trackContext, trackAction, attribute.getAttributeId(), totalMatches, commitNow);
                }
            }
        }
    };
}
