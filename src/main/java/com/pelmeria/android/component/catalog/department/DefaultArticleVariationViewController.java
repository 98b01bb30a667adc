/*
 * Shows a department whose articles vary by attributes: header rows with the department name, its
 * cell groups and one filter per variation attribute sit above the list of matching articles, and
 * a bottom bar shows the match count. onCreate reads the intent extras, builds the department list
 * and its result adapter, and starts an attribute search. Once onCreateView has supplied the
 * description list, each search model update rebuilds all headers through updateView. Entity list
 * updates from the result adapter are passed on to an optional search result listener.
 */
package com.pelmeria.android.component.catalog.department;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.CatalogOnItemClickListener;
import com.pelmeria.android.component.common.cellgroup.CellGroupsItemModelsTransformer;
import com.pelmeria.android.component.search.attribute.AttributeSearchResultsCatalogCellAdapter;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentUtil;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.android.ui.attribute.AttributeFilterController;
import com.pelmeria.android.ui.list.SearchOccurrenceHeaderStyle;
import com.pelmeria.android.ui.recycler.adapter.ItemAdapter;
import com.pelmeria.android.ui.recycler.adapter.item.ItemModel;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.android.util.list.MultipleListHeadersController;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * A controller which displays an article and offers possibilities variation
 */
@Product(path = "commerce", productId = ArticleVariationViewController.class)
public class DefaultArticleVariationViewController extends ViewControllerBase
        implements ArticleVariationViewController, AttributeSearchModelObserver, DepartmentSearchController, EntityListObserver<ResourceModel<?>>,
        ComponentAssembly {

    /**
     * Injected factory used to build the text UI and its style for the occurrence bar.
     */
    @Inject
    private ComponentFactory _factory;
    /**
     * Tracking values are read from the intent in onCreate and passed to the list view, the search
     * model and analytics calls.
     */
    private TrackCategory _trackCategory;
    private TrackContext _trackContext;
    private Department _department;
    /**
     * Holds the description cells, which are the name and the cell groups; it is not returned as
     * this controller's view but added as the first header of the department list.
     */
    private ListView _cellListView;
    /**
     * Created once, when the department is first set; it feeds both the result adapter and the
     * filter headers and reports back to this controller.
     */
    private AttributeSearchModel _attributeSearchModel;

    /**
     * Last attribute list reported by the search model; it is replaced only when a new list
     * differs by equals.
     */
    private List<Attribute> _attributes;
    /**
     * Created on the first description refresh and then reused, so the description list keeps a
     * single adapter.
     */
    private ItemAdapter _descriptionAdapter;
    private DepartmentListView _departmentListView;
    private AttributeSearchResultsCatalogCellAdapter _attributeSearchResultsCellAdapter;
    // The observer which receives change notifications about the content
    private DepartmentSearchResultListener _departmentSearchResultListener;
    /**
     * Owns the header views above the department list; updateView clears them and adds them again
     * on every refresh.
     */
    private MultipleListHeadersController _headerController;
    /**
     * Configured in assemble; it turns the department's cell groups into item models for the
     * description list.
     */
    private CellGroupsItemModelsTransformer _cellGroupsItemModelsTransformer;

    @Override
    public boolean handleEvent(Event event) {
        return super.handleEvent(event);
    }

    @Override
    public TrackContext getTrackContext() {
        return _trackContext;
    }

    @Nullable
    @Override
    public Object getFirstChild() {
        return DepartmentUtil.getFirstChild(_department);
    }

    @Nullable
    @Override
    public ResourceModel getPresentedModel() {
        return _department;
    }

    @Override
    public void setSelectedChild(@NonNull Object child) {
        // Selection logic is shared with other model list controllers through
        // ModelListControllerUtil, which receives this controller.
        ModelListControllerUtil.selectChild(child, this);
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        // buildDescriptionModels uses this transformer, so assembly must happen before the first
        // header rebuild.
        _cellGroupsItemModelsTransformer = factory.create(CellGroupsItemModelsTransformer.class);
        _cellGroupsItemModelsTransformer.setTrackingInfo(DefaultTrackCategory.ArticleDetail, DefaultTrackContext.ArticleDetail);
        _cellGroupsItemModelsTransformer.setIgnoreGroupNames(true);
    }

    @Override
    public void onAppear() {
        if (_department != null) {
            // Ad hoc departments are tracked by their name in parentheses, so "Shoes" becomes
            // "(Shoes)"; other departments are tracked by their id.
            if (_department.isAdHocDepartment()) {
                App.getInstance().getTracker().trackAppView(_trackCategory, _trackContext,
                        "(" + _department.getName() + ")");
            } else {
                App.getInstance().getTracker().trackAppViewForDepartment(_trackCategory,
                        _trackContext, _department.getDepartmentId());
            }
        }
        // Tracking runs before the base class handles the appearance; with no department, nothing
        // is tracked.
        super.onAppear();
    }

    @Override
    public void onCreate() {

        // All configuration comes from the intent extras; the tracking values are read first
        // because createDepartmentListView passes them on.
        DepartmentViewControllerExtrasExtractor extractor = new DepartmentViewControllerExtrasExtractor(getIntent());
        _trackCategory = extractor.getTrackCategory();
        _trackContext = extractor.getTrackContext();

        // Determine the list type used for the list cells
        int listType = extractor.getListType();

        createDepartmentListView(LayoutInflater.from(getContext()), listType);
        // The header controller wraps the department list view, so that list must be created
        // first.
        _headerController = new MultipleListHeadersController(getContext(), _departmentListView);

        _attributeSearchResultsCellAdapter = new AttributeSearchResultsCatalogCellAdapter(getActivity(), this);
        _attributeSearchResultsCellAdapter.setHideResultsForEmptySearch(false);
        _attributeSearchResultsCellAdapter.setCellFactoryListType(listType);
        // Registering this controller routes entity list updates to onEntityListUpdated and from
        // there to the search result listener.
        _attributeSearchResultsCellAdapter.setEntityListObserver(this);
        _departmentListView.setAdapter(_attributeSearchResultsCellAdapter);

        // Setting the department here starts the attribute search, but updateView does nothing yet
        // because _cellListView stays null until onCreateView.
        setDepartment(extractor.getDepartment().getUnsafeModel());
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Inflated without a parent because it is later attached as a header of the department
        // list, not to a container.
        _cellListView = (ListView) inflater.inflate(R.layout.article_variation_list_view, null);
        setTitle(getContext().getString(R.string.article_variation));
        // Now that _cellListView exists, this builds the headers if the search has already
        // returned attributes.
        updateView();

        // The department list, with the description list among its headers, is the view this
        // controller shows.
        return _departmentListView;
    }

    @Override
    public void setActivatedId(Ident32 ident) {
        // Requires onCreate to have run, because the department list view is created there.
        _departmentListView.setActivatedId(ident);
    }

    @Override
    public void onAttributeSearchModelUpdated(AttributeSearchModel model) {
        // The cached list is replaced only when it differs, but the view is rebuilt on every
        // update either way, since the count bar reads the model's article ids.
        if (!model.getAttributes().equals(_attributes)) {
            _attributes = model.getAttributes();
        }
        updateView();
    }

    @Override
    public void setDepartmentSearchResultListener(@Nullable DepartmentSearchResultListener listener) {
        _departmentSearchResultListener = listener;
    }

    @Override
    public void onEntityListUpdated(EntityList<ResourceModel<?>> list) {
        // Without a listener, updates are dropped; otherwise they are passed on with this
        // controller as the source.
        if (_departmentSearchResultListener != null) {
            _departmentSearchResultListener.onContentUpdated(list, this);
        }
    }

    private ItemAdapter createDescriptionAdapter() {
        return new ItemAdapter(getContext());
    }

    private void createDepartmentListView(LayoutInflater inflater, int listType) {
        View departmentListViewRoot = inflater.inflate(R.layout.department_listview, null);
        // Only the inner list view is kept; the inflated root is used just to find it.
        _departmentListView = (DepartmentListView) departmentListViewRoot.findViewById(R.id.list);

        // init receives the tracking values read in onCreate and runs before the click listener
        // and choice mode are set.
        _departmentListView.init(getActivity(), this, listType, null, _trackCategory, _trackContext);
        _departmentListView.setOnItemClickListener(new CatalogOnItemClickListener(this, _trackContext));

        // On tablets, one row at a time can stay checked.
        if (App.getInstance().isTablet()) {
            _departmentListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        }
    }

    private void setDepartment(@NonNull Department department) {
        // A call with the same instance does nothing, so the search model and headers are not
        // rebuilt for an unchanged department.
        if (_department != department) {
            _department = department;

            // The search model must exist before updateView, which reads its attributes.
            createAttributeSearchModelIfMissing();
            updateView();
        }
    }

    private void updateView() {
        // Three conditions must hold: a department is set, the description list exists from
        // onCreateView, and the search has returned attributes; until then the headers stay as
        // they were.
        if (_department != null && _cellListView != null && _attributeSearchModel.getAttributes() != null) {
            // Headers are cleared first so that repeated updates do not stack duplicates; the
            // description list is added again first, then one filter per variation attribute.
            _headerController.removeAllHeaderViews();
            addDescriptionCells();
            addAttributeFilters();
            addSearchOccurrenceHeader();
        }
    }

    private void addDescriptionCells() {
        setDescriptionListItems(buildDescriptionModels());
        _headerController.addHeaderView(_cellListView);
    }

    private void addAttributeFilters() {
        // Only attributes named in the department's variation keys get a filter, and they appear
        // in the order of those keys.
        String[] artVarAttributeKeys = _department.getArtVarAttrKeys();
        List<Attribute> artVarAttributes = findAttributesByName(_attributeSearchModel.getAttributes(), artVarAttributeKeys);
        createFilterSelectionForAttributes(artVarAttributes);
    }

    private void addSearchOccurrenceHeader() {
        // No bar is set until the search has returned article ids; for example, 12 ids put 12 into
        // the formatted header text.
        if (_attributeSearchModel.getArticleIds() != null) {
            TextUI textUI = _factory.create(TextUI.class);
            SearchOccurrenceHeaderStyle occurrenceHeaderStyle = _factory.create(SearchOccurrenceHeaderStyle.class);
            textUI.applyStyle(occurrenceHeaderStyle);
            int articlesCount = _attributeSearchModel.getArticleIds().length;
            String text = getContext().getString(R.string.article_variation_search_occurrence_header, articlesCount);
            textUI.setText(text);
            setBottomBar(textUI.getRoot());
        }
    }

    private List<ItemModel> buildDescriptionModels() {
        List<ItemModel> itemModels = new ArrayList<>();
        itemModels.add(new DepartmentNameItemModel(_department.getName()));
        // The cell groups are copied into an array for the transformer, and the name item always
        // comes first.
        CellGroup[] cellGroups = _department.getCellGroups().toArray(new CellGroup[0]);
        itemModels.addAll(_cellGroupsItemModelsTransformer.create(cellGroups));
        return itemModels;
    }

    private void setDescriptionListItems(List<ItemModel> list) {
        // The adapter is bound only once; later calls just replace its models.
        if (_descriptionAdapter == null) {
            _descriptionAdapter = createDescriptionAdapter();
            _cellListView.setAdapter(_descriptionAdapter);
        }
        _descriptionAdapter.setModels(list);
        _cellListView.setOnItemClickListener(new ListItemClickListener());
    }

    private void createAttributeSearchModelIfMissing() {
        // Built once per controller, so the department is passed to the search model only here.
        if (_attributeSearchModel == null) {
            _attributeSearchModel = new AttributeSearchModel(_trackCategory, _trackContext);
            _attributeSearchModel.setUseTextSearch(false);
            // Registered before the initial search so that its results reach
            // onAttributeSearchModelUpdated.
            _attributeSearchModel.addObserver(this, false);
            // The result adapter shares this model, so the article list and the filters read the
            // same search state.
            _attributeSearchResultsCellAdapter.setAttributeSearchModel(_attributeSearchModel);
            _attributeSearchModel.setDepartment(_department);
            _attributeSearchModel.doInitialSearch();
        }
    }

    /**
     * For each name in order, returns the first attribute whose title equals it; names with no
     * match are skipped, and null names give an empty list. For example, names [Color, Size] over
     * attributes titled Size, Color and Weight give [Color, Size], and a name given twice yields
     * its attribute twice.
     */
    private List<Attribute> findAttributesByName(List<Attribute> attributes, String[] names) {
        List<Attribute> result = new LinkedList<>();
        if (names != null) {
            for (String name : names) {
                for (Attribute attribute : attributes) {
                    if (attribute.getTitle().equals(name)) {
                        result.add(attribute);
                        break;
                    }
                }
            }
        }
        return result;
    }

    private void createFilterSelectionForAttributes(List<Attribute> artVarAttributes) {
        for (Attribute attribute : artVarAttributes) {
            // A new filter controller is built for each attribute on every refresh, bound to the
            // shared search model and to this controller; the old ones leave with the cleared
            // headers.
            AttributeFilterController filterSelection =
                    Factory.instance.create(AttributeFilterController.class, getContext());
            filterSelection.init(getActivity(), this, _attributeSearchModel, attribute, false);
            _headerController.addHeaderView(filterSelection.getAttributeFilter().getRoot());
        }
    }
}
