/*
 * Builds and drives an order-detail list shown in edit mode. assemble creates the position list
 * view, a catalog cell factory and an edit toolbar; init then wires navigation, a click listener
 * and this object as the list view's adapter factory. When the list view needs an adapter,
 * buildPositionAdapter creates an OrderDetailPositionAdapter that shares the view's selection
 * model and loads the current order's details. assemble must run before init, updateView and
 * setToolbarActionCallback, because those use the view, cell factory and toolbar it creates.
 * Events are only forwarded to an optional outside handler.
 */
package com.pelmeria.android.component.order.orderdetail.edit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.navigation.NavigationController;
import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.common.positionlists.PositionAdapter;
import com.pelmeria.android.component.common.positionlists.PositionAdapterFactory;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.tableviewcells.CellFactory;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.order.Order;
import com.pelmeria.android.model.user.order.OrderDetail;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.ui.ComponentUIBase;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce", productId = OrderDetailEditController.class)
public class DefaultOrderDetailEditController implements OrderDetailEditController, ComponentAssembly, EventHandler, PositionAdapterFactory
{
	//================================
	//Private Fields
	//--------------------------------
	private EventHandler _eventHandler;

	/**
	 * Set by init and handed to each item factory built in buildPositionAdapter; null until init
	 * runs.
	 */
	private NavigationController _navigationController;

	// Order //
	private Order _order;

	// Toolbars //
	protected PositionListEditToolBar _toolbar;

	// Lists //
	protected PositionListView _positionListView;

	// Order details adapter //
	protected OrderDetailPositionAdapter _positionAdapter;

	// Services //
	@Inject private Context _context;

	// Factories //
	private CatalogCellFactory _factory;


	//================================
	//Override Methods
	//--------------------------------
	@NonNull
	@Override
	public ComponentUI getComponent() {return new ComponentUIBase(_positionListView);}

	//----------
	@Override
	public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext context)
	{
		// Edit mode is switched on here, before any adapter exists, and the view is built from the
		// injected context.
		_positionListView = new PositionListView(getContext());
		// A light grey with all three channels at 0xf5 (245); a divider height of 0 removes the
		// gaps between rows.
		_positionListView.setBackgroundColor(Color.rgb(0xf5, 0xf5, 0xf5));
		_positionListView.setDividerHeight(0);
		_positionListView.setEditMode(true);

		// The cell factory is created here but only initialized in init, once an activity is
		// known.
		_factory = Factory.instance.create(CatalogCellFactory.class, _context);
		_factory.setListType(16);
		_factory.setTrackInfo(DefaultTrackCategory.Order, DefaultTrackContext.Order);

		_positionListView.setCellFactory(_factory);

		// The toolbar is tied to _positionListView, so the view has to exist before this call.
		createBottomBar();
	}

	//----------
	@Override
	public void reset()
	{
		// Marks every position in the list view's selection model as selected; the adapter built
		// in buildPositionAdapter shares this same model.
		_positionListView.getSelectionModel().setAllSelected(true);
	}

	//----------
	@Override
	public boolean handleEvent(Event event)
	{
		// Returns false when no handler is set, otherwise whatever the handler answers.
		return _eventHandler != null && _eventHandler.handleEvent(event);
	}

	//----------
	@Override
	public void setEventHandler(@Nullable EventHandler handler)
	{
		_eventHandler = handler;
	}


	//================================
	//Accessors
	//--------------------------------
	@Override
	public void setOrder(@Nullable Order order)
	{
		// The order is stored first so that an adapter built later also gets it; an adapter that
		// already exists is updated right away, which starts loading its details.
		_order = order;

		if (_positionAdapter != null)
			_positionAdapter.setOrder(_order);
	}


	//================================
	//PositionAdapterFactory Methods
	//--------------------------------
	@Override
	public PositionAdapter buildPositionAdapter(Context context, PositionList positionList, CellFactory cellFactory)
	{
		//Create factory and init
		OrderDetailListItemFactory factory = Factory.instance.create(OrderDetailListItemFactory.class, context);
		// The item factory is looked up with the context argument but initialized with the
		// injected context and the navigation controller stored by init, so init should run before
		// the list asks for an adapter.
		factory.init(getContext(), cellFactory, getNavigationController());

		//Create adapter and customize
		_positionAdapter = new OrderDetailPositionAdapter(_positionListView.getSelectionModel(), factory);
		// The field keeps only the newest adapter, so later setOrder calls reach just this one.
		_positionAdapter.setOrder(_order);
		return _positionAdapter;
	}


	//================================
	//Public Methods
	//--------------------------------
	@Override
	public void updateView(@NonNull ViewController parentViewController, @NonNull OrderDetail orderDetail)
	{
		//Update parent view
		parentViewController.setBottomBar(_toolbar.getView());

		//Update list
		if (_positionListView != null)
			_positionListView.setPositionList(orderDetail);
	}

	//----------
	@Override
	public void init(@NonNull Activity parentActivity, @NonNull NavigationController navigationController)
	{
		// Stored for buildPositionAdapter, which passes it on to the item factory.
		_navigationController = navigationController;
		_factory.init(parentActivity, this);

		// From here on the list view can obtain its adapters from buildPositionAdapter.
		_positionListView.setPositionAdapterFactory(this);
		// Taps on position rows and on other enabled rows are routed through
		// OrderPositionClickListener with the order track context.
		_positionListView.setPositionClickListener(new OrderPositionClickListener(App.getInstance(), _context, navigationController, DefaultTrackContext.Order));
		_positionListView.setNavigationController(navigationController);
	}


	//================================
	//Accessors
	//--------------------------------
	@Override
	public void setToolbarActionCallback(@Nullable PositionListEditToolBar.Callback cb)
	{
		// Throws if called before assemble, since _toolbar is only created there.
		_toolbar.setCallback(cb);
	}


	//================================
	//Helpers
	//--------------------------------
	public void createBottomBar()
	{
		_toolbar = new PositionListEditToolBar(getContext(), _positionListView, null, DefaultTrackCategory.OrderEdit, DefaultTrackContext.Order);
		// Delete stays hidden, so this toolbar offers no delete action.
		_toolbar.setDeleteButtonVisible(false);
		_toolbar.show();
	}

	//----------
	private Context getContext() {return _context;}
	/**
	 * Null until init stores it.
	 */
	private NavigationController getNavigationController() {return _navigationController;}
}
