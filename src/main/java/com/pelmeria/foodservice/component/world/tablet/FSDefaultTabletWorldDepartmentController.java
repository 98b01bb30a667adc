/*
 * Builds one promotion-department block: a vertical layout that holds a centred title text above
 * an assortment view, then fills both from a Department loaded by id. assemble must run before
 * anything else, because it creates the text, the layout and the assortment controller that
 * onDepartmentUpdated writes to. setDepartmentId swaps which Department.Observable this instance
 * listens to, and each update pushes the department's name into the text and its article ids into
 * the assortment. Events raised by the assortment controller come back through handleEvent and are
 * forwarded to the handler set last with setEventHandler.
 */
package com.pelmeria.foodservice.component.world.tablet;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.style.StyleUtil;
import com.pelmeria.android.ui.layout.linear.LinearLayoutStyle;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.foodservice.component.world.FSWorldDepartmentController;
import com.pelmeria.foodservice.component.world.assortment.FSAssortmentController;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * The FSDefaultTabletWorldDepartmentController shows the name of a department and its assortment.
 * It is used in the FSDefaultTabletWorldViewController.
 */
@Product(path = "commerce/foodservice", productId = FSWorldDepartmentController.class)
/* package */ class FSDefaultTabletWorldDepartmentController extends ViewControllerBase implements FSWorldDepartmentController, ComponentAssembly,
		DepartmentObserver, EventHandler {

	/**
	 * Injected rather than taken from assemble's parameter; createAssortmentController reads it
	 * during assemble, so injection has to be done by then.
	 */
	@Inject private ComponentFactory _componentFactory;
	private LinearLayoutUI _layoutUI;
	private TextUI _textUI;

	// Observer

	private Department.Observable _departmentObservable;
	/**
	 * Target of handleEvent; the world view controller sets itself here after creating this block.
	 */
	private EventHandler _eventHandler;
	/**
	 * Its event handler is this controller, so assortment events reach _eventHandler by way of
	 * handleEvent.
	 */
	private FSAssortmentController _assortmentController;

	@Override public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {
		_layoutUI = componentFactory.create(LinearLayoutUI.class);
		_textUI = componentFactory.create(TextUI.class);
		// Created before the layout is filled, because the next lines need its getAssortment()
		// view.
		_assortmentController = createAssortmentController();

		// Added first, so in the vertical layout the department name sits above the assortment.
		_layoutUI.addElement(_textUI);
		_layoutUI.addElement(_assortmentController.getAssortment());

		LinearLayoutStyle layoutStyle = componentFactory.create(LinearLayoutStyle.class);
		layoutStyle.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		layoutStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutStyle.setOrientation(LinearLayout.VERTICAL);

		TextStyle textStyle = componentFactory.create(TextStyle.class);
		textStyle.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		textStyle.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		textStyle.setLayoutGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		textStyle.setTextSize(24);

		// The cast to LinearLayout.LayoutParams relies on the text having already been added to
		// _layoutUI above; moving this before addElement breaks it. The 10 dp margins are
		// converted to pixels for the current screen density.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) _textUI.getRoot().getLayoutParams();
		layoutParams.topMargin = StyleUtil.dpToPixel(10);
		layoutParams.bottomMargin = StyleUtil.dpToPixel(10);

		_layoutUI.applyStyle(layoutStyle);
		_textUI.applyStyle(textStyle);

		setEventHandler(this);
	}

	@Override public View onCreateView(final LayoutInflater inflater) {
		return _layoutUI.getRoot();
	}

	@NonNull @Override public ComponentUI getComponentUI() {
		return _layoutUI;
	}

	@Override public boolean handleEvent(final Event event) {
		// Returns false while no handler is set; otherwise the handler's own result decides
		// whether the event counts as handled.
		return null != _eventHandler && _eventHandler.handleEvent(event);
	}


	// DepartmentObserver

	@Override public void onDepartmentUpdated(final Department department) {
		// The ids are passed on as they are, and the assortment controller renders whatever list
		// it gets; the name replaces the previous title on every update.
		Ident32[] articlesIds = department.getArticleIds();
		_assortmentController.setArticleIds(articlesIds);
		_textUI.setText(department.getName());
	}

	/**
	 * Left empty, so an unavailable department keeps the last name and assortment on screen.
	 */
	@Override public void onDepartmentUnavailable(final Ident32 departmentId, final int state, final int error) {
	}


	// FSWorldDepartmentController

	@Override public void setDepartmentId(@NonNull final Ident32 departmentId) {
		// Unregisters from the previous department first, so that after a second call only the new
		// department's updates reach this block.
		if (_departmentObservable != null) {
			_departmentObservable.removeObserver(this);
		}
		_departmentObservable = Department.load(departmentId);
		_departmentObservable.addObserver(this, true);
	}

	@Override public void setEventHandler(@Nullable final EventHandler eventHandler) {
		_eventHandler = eventHandler;
	}


	// Private

	private FSAssortmentController createAssortmentController() {
		// Uses the injected factory, so this only works once injection has happened.
		FSAssortmentController assortmentController = _componentFactory.create(FSAssortmentController.class);
		assortmentController.setEventHandler(this);

		return assortmentController;
	}

}
