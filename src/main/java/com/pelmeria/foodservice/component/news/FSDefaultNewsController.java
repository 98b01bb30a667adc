/*
 * A view controller that shows the news area of the shop home. onCreate builds a frame that fills
 * its parent, creates the news group and news URL sub-controllers through the injected factory,
 * and then starts observing FSHome. Each home update rebuilds the frame's children from the home's
 * news URL and news group id, so neither, either or both sub-views can be shown. Events raised by
 * the URL sub-controller are passed to this controller. onCreateView returns the frame built in
 * onCreate, so onCreate must run first.
 */
package com.pelmeria.foodservice.component.news;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.home.HomeObserver;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.foodservice.lib.R;
import com.pelmeria.foodservice.model.shop.home.FSHome;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce/foodservice",
         productId = FSNewsController.class)
public class FSDefaultNewsController extends ViewControllerBase implements FSNewsController, HomeObserver<FSHome>
{
    @Inject
    private ComponentFactory _componentFactory;
    private FrameLayoutUI _layoutUI;
    private FSNewsGroupController _newsGroupController;
    private FSNewsURLController _newsURLController;

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Create the UI for the component
        _layoutUI = _componentFactory.create(FrameLayoutUI.class);
        FrameLayoutStyle layoutStyle = _componentFactory.create(FrameLayoutStyle.class);
        // The frame fills its parent on both axes.
        layoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutStyle.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        layoutStyle.setBackgroundResourceId(R.color.catalog_background);
        _layoutUI.applyStyle(layoutStyle);

        // Create the sub controllers
        _newsGroupController = _componentFactory.create(FSNewsGroupController.class);
        _newsURLController = _componentFactory.create(FSNewsURLController.class);
        // The URL sub-controller hands its events, such as the OpenUrlEvent sent after the open
        // dialog is confirmed, to this controller.
        _newsURLController.setEventHandler(this);

        // Loading starts only after both sub-controllers exist, because onHomeUpdated uses them.
        loadHome();
    }

    @Override
    public View onCreateView(LayoutInflater inflater)
    {
        return _layoutUI.getRoot();
    }

    @Override
    public void onHomeUpdated(FSHome home)
    {

        // First remove all children
        _layoutUI.removeChild(_newsURLController.getComponentUI());
        _layoutUI.removeChild(_newsGroupController.getComponentUI());

        Ident32 newsGroupId = home.getNewsGroupId();
        String newsURL = home.getNewsURL();

        // The URL view is added before the group view, so when a home has both, the URL view comes
        // first in the frame. A home with neither leaves the frame empty.
        if (newsURL != null) {
            _newsURLController.setNewsURL(newsURL);
            _layoutUI.addChild(_newsURLController.getComponentUI());
        }
        if (newsGroupId != null) {
            _newsGroupController.setNewsGroupId(newsGroupId);
            _layoutUI.addChild(_newsGroupController.getComponentUI());
        }
    }

    /**
     * An unavailable home is ignored, and the frame keeps whatever children it had.
     */
    @Override
    public void onHomeUnavailable(Ident32 shopId, int state, int error)
    {
    }

    private void loadHome()
    {
        FSHome.load(this);
    }
}
