/*
 * Builds the navigation drawer list from the shop's home data. assemble creates the section list,
 * inflates the layout with its list adapter, and creates a top image on phones only; onCreate then
 * starts loading the home with this controller as observer. onHomeUpdated stores the welcome and
 * promotion department ids, requests the top image, and replaces the department sections. Both a
 * home update and a department section update rebuild the whole item list in updateListItems,
 * which also picks one row to show as checked. The code relies on assemble running before home
 * data arrives, since onHomeUpdated uses the section list created there.
 */
package com.pelmeria.foodservice.component.drawer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmeria.android.App;
import com.pelmeria.android.common.lists.ListItemAdapter;
import com.pelmeria.android.common.lists.ListItemClickListener;
import com.pelmeria.android.common.lists.items.ListItem;
import com.pelmeria.android.common.lists.items.SectionListItem;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.component.news.OpenNewsEvent;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.foodservice.component.navmenu.NavigationMenuDepartmentItem;
import com.pelmeria.foodservice.component.navmenu.NavigationMenuDepartmentSection;
import com.pelmeria.foodservice.component.navmenu.NavigationMenuDepartmentSectionDelegate;
import com.pelmeria.foodservice.component.navmenu.NavigationMenuItem;
import com.pelmeria.foodservice.event.OpenHomeEvent;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

@Product(path = "commerce/foodservice", productId = NavigationDrawerController.class)
public class DefaultNavigationDrawerController extends ViewControllerBase implements //
        ComponentAssembly, //
        NavigationDrawerController, //
        HomeObserver<FSHome>, //
        ImageObserver, //
        NavigationMenuDepartmentSectionDelegate {

    private static final boolean LOG_DEBUG = false;

    /**
     * Injected context used to inflate the layout and read the top image dimension; the other
     * places use getContext().
     */
    @Inject
    private Context _context;

    private ListView _listView;
    private ListItemAdapter _listItemAdapter;
    /**
     * Null on tablets; every use below checks for null first.
     */
    @Nullable
    private ImageUI _topImageUI;
    private List<NavigationMenuDepartmentSection> _departmentSections;
    /**
     * Decides which row gets highlighted; when it is null, the news row is highlighted instead, if
     * there is one.
     */
    private Ident32 _welcomeDepartmentId;
    private boolean _hasNews;
    private List<Ident32> _promotionDepartmentIds;
    private boolean _hasPromotions;
    private View _view;

    private Home.Observable _homeObservable;
    private Image.Observable _imageObservable;

    @Override
    public void onCreate() {
        super.onCreate();
        loadHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        // Returns the view inflated during assemble rather than inflating a new one, so the passed
        // inflater is not used.
        return _view;
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        // Created here so that later home updates have a list to clear and fill.
        _departmentSections = new ArrayList<>();
        initLegacyViews();
        _topImageUI = createTopImageIfNeeded(factory);
    }

    @Override
    public void onDepartmentSectionUpdated() {
        updateListItems();
    }

    // HomeObserver

    @Override
    public void onHomeUnavailable(Ident32 shopId, int state, int error) {
        Log.w("IFXShop", "onHomeUnavailable: error=" + error);
    }

    @Override
    public void onHomeUpdated(FSHome home) {
        // The top image is requested as a square whose side is the navigation bar width, for
        // example 320 by 320 for a 320 pixel wide bar; on tablets it still loads, but
        // onImageUpdated drops it.
        _imageObservable = Image.load(home.getTopImageId(),
                new ImageSize(getNavigationBar().getWidth(), getNavigationBar().getWidth()), this);

        _welcomeDepartmentId = home.getWelcomeDepartemntId();
        _promotionDepartmentIds = home.getPromotionDepartmentIds();
        // News counts as available when either a news URL or a news group id is set.
        _hasNews = home.getNewsURL() != null || home.getNewsGroupId() != null;
        _hasPromotions = !_promotionDepartmentIds.isEmpty();

        // Clearing first makes a repeated home update replace the sections rather than append a
        // second copy.
        _departmentSections.clear();
        for (final Ident32 departmentId : home.getTopDepartmentIds()) {
            final Context context = getContext();
            NavigationMenuDepartmentSection departmentSection = new //
                    NavigationMenuDepartmentSection(context, this, this, departmentId);
            _departmentSections.add(departmentSection);
        }

        updateListItems();
    }

    // ImageObserver

    @Override
    public void onImageUnavailable(Ident imageId, int state, int error) {
    }

    @Override
    public void onImageUpdated(Image image) {
        // Null on tablets, so the loaded bitmap is ignored there.
        if (_topImageUI != null) {
            _topImageUI.setImageBitmap(image.getBitmap());
        }
    }

    // Implementation

    private void initLegacyViews() {

        // Inflated without a parent, so the view comes back as its own root for onCreateView to
        // return.
        _view = LayoutInflater.from(_context).inflate(R.layout.navigation_menu, null);
        _listView = (ListView) _view.findViewById(R.id.list);

        _listItemAdapter = new ListItemAdapter(getContext());
        _listView.setAdapter(_listItemAdapter);
        // Single choice mode lets setItemChecked in updateListItems mark exactly one highlighted
        // row.
        _listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        _listView.setOnItemClickListener(new ListItemClickListener());
    }

    private ImageUI createTopImageIfNeeded(@NonNull ComponentFactory componentFactory) {
        ImageUI topImageUI;
        if (!App.getInstance().isTablet()) { // phone only
            int topImageHeightPx = _context.getResources().getDimensionPixelSize(R.dimen.top_image_height);
            // The style takes its height in dp, so the pixel dimension is converted back; the
            // image fills the width, and CENTER_CROP crops it to that band.
            int topImageHeightDp = (int) StyleUtil.pixelToDp(topImageHeightPx);

            topImageUI = componentFactory.create(ImageUI.class);
            ImageStyle imageStyle = componentFactory.create(ImageStyle.class);
            imageStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            imageStyle.setHeight(topImageHeightDp);
            imageStyle.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topImageUI.applyStyle(imageStyle);
        } else {
            topImageUI = null; // no top image on tablets
        }
        return topImageUI;
    }


    private void loadHome() {
        _homeObservable = FSHome.load(this);
    }

    /**
     * Rebuilds the whole row list on each call, then hands it to the adapter in one step.
     */
    private void updateListItems() {
        Context context = getContext();
        List<ListItem> listItems = new ArrayList<>();

        // top image
        if (_topImageUI != null) {
            ListItem topImage = new ListItem(context, _topImageUI.getRoot());
            // Disabled so the image row cannot be clicked like a menu entry.
            topImage.setEnabled(false);
            listItems.add(topImage);
        }

        // find index of item that should be highlighted
        int highlightedIndex = -1;

        // navigation menu promotion section
        if (_hasNews || _hasPromotions) {
            // The home header row is added only when news or promotions exist.
            listItems.add(new SectionListItem(context, context.getString(R.string.home)));

            // news
            if (_hasNews) {
                NavigationMenuItem news = new NavigationMenuItem(context, context.getString(R.string.news));
                news.setAction(() -> handleEvent(new OpenNewsEvent(null, -1)));
                listItems.add(news);
                // news becomes welcome department
                if (_welcomeDepartmentId == null) {
                    // For example, with a top image the header sits at 1 and news at 2, so 2 is
                    // highlighted when no welcome department is set.
                    highlightedIndex = listItems.size() - 1;
                }
            }

            // home
            if (_hasPromotions) {
                NavigationMenuItem specialOffersItem = new NavigationMenuItem(context, context
                        .getString(R.string.special_offer));
                specialOffersItem.setAction(() -> handleEvent(new OpenHomeEvent()));
                listItems.add(specialOffersItem);

                // home becomes welcome department
                if (_promotionDepartmentIds.contains(_welcomeDepartmentId)) {
                    // The special offer row is highlighted when the welcome department is one of
                    // the promotion departments.
                    highlightedIndex = listItems.size() - 1;
                }
            }
        }

        // department sections
        for (NavigationMenuDepartmentSection section : _departmentSections) {
            for (ListItem listItem : section.getItems()) {
                listItems.add(listItem);

                // check if item becomes welcome department
                if (listItem instanceof NavigationMenuDepartmentItem) {
                    NavigationMenuDepartmentItem departmentItem = (NavigationMenuDepartmentItem) listItem;
                    // A null welcome id never matches here, so with no welcome department only the
                    // news row can be highlighted.
                    if (departmentItem.getDepartmentId().equals(_welcomeDepartmentId)) {
                        highlightedIndex = listItems.size() - 1;
                    }
                }
            }
        }

        // update list items
        _listItemAdapter.setListItems(listItems);

        // highlight welcome item
        if (highlightedIndex != -1) {
            // The index counts every row added above, including the top image and the section
            // headers.
            _listView.setItemChecked(highlightedIndex, true);
        }
    }
}
