/*
 * Drives the basket screen: it builds a position list view bound to the app's basket, a bottom
 * edit toolbar, and an options menu whose items depend on config flags, permissions and basket
 * contents. The controller observes the basket, and each list update invalidates the options menu.
 * Preparing the menu adds the items, then updateMenuItems sets their visibility and enabled state.
 * Edit mode is a single flag toggled from the menu, the toolbar or the back key; entering it
 * switches the list to edit mode, selects all positions, hides the tab bar and shows the toolbar,
 * and leaving it undoes those steps.
 */
package com.pelmeria.android.component.basket;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.pelmeria.android.App;
import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.catalog.tableviewcells.CatalogCellFactory;
import com.pelmeria.android.component.checkout.CheckoutActivity;
import com.pelmeria.android.component.common.positionlists.ExtendListDialog;
import com.pelmeria.android.component.common.positionlists.NewListDialog;
import com.pelmeria.android.component.common.positionlists.PositionListEditToolBar;
import com.pelmeria.android.component.common.positionlists.PositionListView;
import com.pelmeria.android.component.common.socialmedia.Email;
import com.pelmeria.android.component.common.socialmedia.MessageComposer;
import com.pelmeria.android.event.events.TabBarEvent;
import com.pelmeria.android.event.handler.EventHandlingActivityStarter;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.ListObserver;
import com.pelmeria.android.model.user.lists.ListUtil;
import com.pelmeria.android.model.user.lists.PositionList;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.util.CommunicationUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.Product;

import java.util.List;

@Product(path="commerce", productId=BasketViewController.class)
public class DefaultBasketViewController extends ViewControllerBase
		implements BasketViewController, ListObserver, PositionListEditToolBar.Callback {
	
	private final static boolean LOG_DEBUG = false;
	
	
	
	/**
	 * Item ids offset from Menu.FIRST; onOptionsItemSelected dispatches on these values, so they
	 * must stay distinct.
	 */
	protected final static int MENU_CHECKOUT = Menu.FIRST + 98;
	protected final static int MENU_EDIT = Menu.FIRST + 100;
	protected final static int MENU_DONE = Menu.FIRST + 101;
	protected final static int MENU_NEW_LIST = Menu.FIRST + 102;
	protected final static int MENU_EXTEND_LIST = Menu.FIRST + 103;
	protected final static int MENU_SEND_AS_EMAIL = Menu.FIRST + 104;
	protected final static int MENU_DELETE = Menu.FIRST + 105;
	
	
	/**
	 * Each stays null until onPrepareOptionsMenu adds it. All except checkout are added only for a
	 * non-empty basket, and some only when a config flag is set, which is why updateMenuItems
	 * null-checks every one.
	 */
	protected MenuItem _checkoutMenuItem;
	protected MenuItem _editMenuItem;
	protected MenuItem _doneMenuItem;
	protected MenuItem _newListMenuItem;
	protected MenuItem _extendListMenuItem;
	protected MenuItem _sendAsEmailMenuItem;
	protected MenuItem _deleteMenuItem;
	
	
	/**
	 * Set in setupPositionListView and used by onCreateBottomBar and toggleEditMode.
	 */
	protected PositionListView _positionListView;
	protected PositionListEditToolBar _toolbar;
	/**
	 * True while edit mode is on; changed only by toggleEditMode.
	 */
	protected boolean _editing;
	
	
	
	@Override
	public String getTitle() {
		return getContext().getString(R.string.basket);
	}
	
	
	@Override
	public void onAppear() {
		// Each appearance records a basket app view before the base class handling runs.
		trackAppView();
		super.onAppear();
	}
	
	
	@Override
	public boolean onBackPressed() {
		// Zurück beendet zuerst den Bearbeitungsmodus
		if (_editing) {
			// Returning true consumes the back press, so the screen stays open after edit mode
			// ends.
			toggleEditMode();
			return true;
		}
		return super.onBackPressed();
	}
	
	
	@Override
	@SuppressLint("InflateParams")
	public View onCreateView(final LayoutInflater inflater) {
		// Inflated without a parent, which is why the InflateParams lint warning is suppressed.
		View view = inflater.inflate(R.layout.position_list_view, null);
		
		PositionListView positionListView = (PositionListView) view.findViewById(R.id.list);
		setupPositionListView(positionListView);
		
		return view;
	}

	
	@Override
	public View onCreateBottomBar(final LayoutInflater inflater) {
		// Needs _positionListView, which setupPositionListView assigns from onCreateView, so the
		// view must be created before the bottom bar.
		_toolbar = new PositionListEditToolBar(getContext(), _positionListView, this, DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
		return _toolbar.getView();
	}
	
    
    @Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// nur der Checkout-Eintrag, wenn der Warenkorb leer ist:
    	boolean menuItemsVisible = !App.getInstance().getBasket().getPositions().isEmpty();
    	
    	_checkoutMenuItem = menu.add(Menu.NONE, MENU_CHECKOUT, Menu.NONE, R.string.basket_checkout_button);
    	// Checkout is shown in the action bar with its text; updateMenuItems disables it for an
    	// empty basket and hides it while editing.
    	MenuItemCompat.setShowAsAction(_checkoutMenuItem,
    			MenuItemCompat.SHOW_AS_ACTION_ALWAYS | MenuItemCompat.SHOW_AS_ACTION_WITH_TEXT);
    	
    	if (menuItemsVisible) {
    		// Order values run from Menu.FIRST to Menu.FIRST + 5, placing edit, done, new list,
    		// extend list, email and delete in that sequence.
    		_editMenuItem = menu.add(Menu.NONE, MENU_EDIT, Menu.FIRST, R.string.edit);
    		_editMenuItem.setIcon(R.drawable.ic_menu_edit);
	        MenuItemCompat.setShowAsAction(_editMenuItem, MenuItemCompat.SHOW_AS_ACTION_NEVER);
	        	        
	        // Edit and done are both added; updateMenuItems shows exactly one of them, depending
	        // on _editing.
	        _doneMenuItem = menu.add(Menu.NONE, MENU_DONE, Menu.FIRST + 1, R.string.done);
	        MenuItemCompat.setShowAsAction(_doneMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM); 
	        
	        if (getApp().getConfigBool(R.bool.canExportArticlesToList)) {
	        	_newListMenuItem = menu.add(Menu.NONE, MENU_NEW_LIST, Menu.FIRST + 2, R.string.new_list);
	        	_newListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);
	        	
	        	_extendListMenuItem = menu.add(Menu.NONE, MENU_EXTEND_LIST, Menu.FIRST + 3, R.string.extend_list);
	        	_extendListMenuItem.setIcon(R.drawable.ic_menu_add_to_list);
	        }
	        
	        if (getApp().getConfigBool(R.bool.canSendBasketAsEmail)) {
	        	_sendAsEmailMenuItem = menu.add(Menu.NONE, MENU_SEND_AS_EMAIL, Menu.FIRST + 4, R.string.with_mail);
	        	_sendAsEmailMenuItem.setIcon(R.drawable.ic_menu_compose);
	        }
	        
	        _deleteMenuItem = menu.add(Menu.NONE, MENU_DELETE, Menu.FIRST + 5, R.string.empty_basket);
	        _deleteMenuItem.setIcon(R.drawable.ic_menu_delete);
    	}
    	
		// Applies the edit-mode, permission and empty-basket rules to the items just created.
		updateMenuItems();
		return true;
	}
    
    
    @Override
	public boolean onOptionsItemSelected(final MenuItem item) {
    	final Context context = getContext();
    	
		switch (item.getItemId()) {
		case MENU_CHECKOUT:
			startCheckout();
			return false;
			
		case MENU_EDIT:
		// Both ids share one handler because toggleEditMode flips the state in either direction.
		case MENU_DONE:
			toggleEditMode();
			return false;
			
		case MENU_NEW_LIST:
			addToNewList();
			return false;
			
		case MENU_EXTEND_LIST:
			extendList();
			return false;
			
		case MENU_SEND_AS_EMAIL:
			// Builds the email text from the basket with a factory-created composer, then passes
			// the subject and body to CommunicationUtil with a null second argument.
			MessageComposer messageComposer = Factory.instance.create(MessageComposer.class, context);
			messageComposer.init(getActivity());
			Email email = messageComposer.composeBasketEmail(getApp().getBasket());
			CommunicationUtil.sendEmail(context, null, email.getSubject(), email.getBody());
			break;
			
		case MENU_DELETE:
			emptyBasketWithConfirmation();
			break;
		}
		
		return false;
	}
    
    
    @Override
	public void onToolBarActionPerformed() {
    	// Called from the toolbar, where edit mode is on, so toggling ends it and hides the
    	// toolbar.
    	toggleEditMode();
	}
    
    
    
    protected void trackAppView() {
		getApp().getTracker().trackAppView(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
	}
	
    
    protected void addToNewList() {
    	// Passes the same list-type constant 2 that setupPositionListView gives the cell factory.
    	final NewListDialog dialog = new NewListDialog(getContext(), getApp().getBasket().getPositions(), 2);
    	dialog.show();
    }
    
    
    protected void emptyBasketWithConfirmation() {
    	final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    	
		builder.setTitle(R.string.empty_basket);
		builder.setMessage(R.string.empty_basket_confirm);
		
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) {
				// Runs only when the user confirms with yes.
				ListUtil.clearList(getApp().getBasket());
			}
		});
		
		builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int which) { }
		});
		
		final AlertDialog alert = builder.create();
		// Tapping outside dismisses the dialog just as the no button does, leaving the basket
		// unchanged.
		alert.setCanceledOnTouchOutside(true);
		alert.show();
    }
    
    
    protected void extendList() {
    	final ExtendListDialog dialog = new ExtendListDialog(getContext(), getApp().getBasket().getPositions(), 2);
    	dialog.show();
    }
    
    
    protected void setupPositionListView(PositionListView positionListView) {
    	CatalogCellFactory cellFactory = Factory.instance.create(CatalogCellFactory.class, getContext());
    	cellFactory.init(getActivity(), this);
    	// Same constant 2 that addToNewList and extendList pass to their dialogs.
    	cellFactory.setListType(2);
    	cellFactory.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
    	
		positionListView.setCellFactory(cellFactory);
		positionListView.setTrackInfo(DefaultTrackCategory.Basket, DefaultTrackContext.Basket);
		positionListView.setNavigationController(getNavigationController());
		Basket basket = getApp().getBasket();
		// Registers this controller as a basket observer, which routes list updates to
		// onListUpdated.
		basket.addObserver(this, false);
		positionListView.setPositionList(basket);
		// Stored only after the view is fully configured; onCreateBottomBar and toggleEditMode
		// read it.
		_positionListView = positionListView;
    }
    
    
    protected void startCheckout() {
    	final List<Position> basketList = getApp().getBasket().getPositions();

    	// Does nothing for a null or empty basket; updateMenuItems also disables checkout in that
    	// case.
    	if (basketList != null && basketList.size() > 0) {
    		Intent intent = new Intent(getContext(), Factory.instance.getClass(CheckoutActivity.class));
    		new EventHandlingActivityStarter(getActivity(), this).startActivity(intent);
    	}
    }
    
    
    protected void toggleEditMode() {
    	// The flag is flipped first so that updateMenuItems and setEditMode both see the new
    	// state.
    	_editing = !_editing;
    	updateMenuItems();
    	
    	_positionListView.setEditMode(_editing);
    	
    	if (_editing) {
    		// Entering edit mode preselects every position and sends TabBarEvent(false) to hide
    		// the tab bar before the toolbar appears.
    		_positionListView.getSelectionModel().setAllSelected(true);
    		handleEvent(new TabBarEvent(false));
    		_toolbar.show();
    		
    	} else {
    		// Leaving reverses the order: the toolbar is hidden first, then the tab bar is shown
    		// again.
    		_toolbar.hide();
	    	handleEvent(new TabBarEvent(true));
    	}
    }
    
    
    protected void updateMenuItems() {
    	final App app = getApp();
    	final User user = app.getCurrentUser();
    	final boolean basketEmpty = app.getBasket().isEmpty();
    	// Extend list needs at least one existing shopping list to add to.
    	final boolean listsAvailable = (user.getShoppingListManager().getLists().size() > 0);
    	
    	// Example: an empty basket outside edit mode leaves edit visible but disabled, done hidden
    	// and checkout visible but disabled.
    	if (_editMenuItem != null) {
    		_editMenuItem.setVisible(!_editing);
            _editMenuItem.setEnabled(!basketEmpty);
    	}
    	
    	if (_doneMenuItem != null) {
    		_doneMenuItem.setVisible(_editing);
    	}
    	
    	if (_checkoutMenuItem != null) {
    		_checkoutMenuItem.setEnabled(!basketEmpty);
    		_checkoutMenuItem.setVisible(!_editing);
    	}
    	
    	if (_newListMenuItem != null) {
    		_newListMenuItem.setEnabled(!basketEmpty);
    		// Visibility follows the user's permission, while the enabled state follows the basket
    		// contents.
    		_newListMenuItem.setVisible(user.hasPermission(Permission.CREATE_SHOPPINGLIST));
    	}
    	
    	if (_extendListMenuItem != null) {
    		// Enabled only when the basket has positions and at least one list exists.
    		_extendListMenuItem.setEnabled(!basketEmpty && listsAvailable);
    		_extendListMenuItem.setVisible(user.hasPermission(Permission.UPDATE_SHOPPINGLIST));
    	}
    	
    	if (_sendAsEmailMenuItem != null) {
    		_sendAsEmailMenuItem.setEnabled(!basketEmpty);
    	}
    	
    	if (_deleteMenuItem != null) {
    		_deleteMenuItem.setEnabled(!basketEmpty);
    	}
    }
    
    
    // ----------------------------------------------------------------------------
    // ListObserver implementation
    
	@Override
	public void onListUpdated(final PositionList positionList) {
		// Any basket change marks the options menu invalid, so items and states can be recomputed
		// for the new contents.
		invalidateOptionsMenu();
	}

	
	/**
	 * Left empty, so an unavailable-list notice changes nothing on this screen.
	 */
	@Override
	public void onListUnavailable(final byte[] listId, final int state, int error) { }
	
	
}
