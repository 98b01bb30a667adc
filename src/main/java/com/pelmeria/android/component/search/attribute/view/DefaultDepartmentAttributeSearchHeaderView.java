/*
 * Implements the department attribute search header. init builds the header, editor container and
 * attribute list and hands them to AttributeSearchHeaderViewManager, whose state changes come back
 * through onHeaderViewStateChanged. Each change ends any open attribute editing session and
 * rewrites the view controller's title, options menu, back icon mode and navigation bar
 * background. The originals are saved when the editor or list opens and restored on return to the
 * default state. The department is observed, and its name is the title in the default states. init
 * must run before the methods that use the views or the manager.
 */
package com.pelmeria.android.component.search.attribute.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmeria.android.common.viewcontroller.ViewController;
import com.pelmeria.android.component.search.attribute.AttributeEditingSession;
import com.pelmeria.android.component.search.attribute.AttributeListView;
import com.pelmeria.android.component.search.attribute.NumericAttributeView;
import com.pelmeria.android.component.search.attribute.ValuesAttributeView;
import com.pelmeria.android.component.search.attribute.model.Attribute;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.NumericAttribute;
import com.pelmeria.android.component.search.attribute.model.ValuesAttribute;
import com.pelmeria.android.component.search.attribute.util.EditViewLayout;
import com.pelmeria.android.component.search.attribute.view.header.AttributeHeaderView;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.util.ThemeUtil;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

@Product(path = "commerce", productId = DepartmentAttributeSearchHeaderView.class)
public class DefaultDepartmentAttributeSearchHeaderView implements DepartmentAttributeSearchHeaderView, ComponentAssembly, AttributeSearchHeaderViewStateChangedListener, DepartmentObserver {

	/**
	 * Filled by the component factory and read by both assemble and init.
	 */
	@Inject
	private Context _context;
	private AttributeHeaderView _attributeHeaderView;
	private AttributeListView _attributeListView;
	private AttributeSearchHeaderViewManager _attributeSearchHeaderViewManager;
	private AttributeSearchModel _attributeSearchModel;
	private Department _department;
	private ViewGroup _editViewContainer;
	private AttributeEditingSession _editingSession;
	private Integer _originalBackNavigationIconMode;
	private Drawable _originalNavigationBarBackground;
	private String _originalTitle;
	private ViewController _viewController;

	public DefaultDepartmentAttributeSearchHeaderView() {
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
		_attributeHeaderView = new AttributeHeaderView(_context);
	}

	@Override
	public void init(@NonNull final EventHandler eventHandler, @NonNull ViewGroup root, @NonNull final ViewController viewController) {
		_viewController = viewController;
		// The header and editor go into the layout with id header, while the list is added to root
		// itself at full size. All three start GONE, and the manager reveals one.
		ViewGroup layout = (ViewGroup) root.findViewById(R.id.header);
		layout.setFocusableInTouchMode(true);
		layout.setFocusable(true);

		_attributeHeaderView = new AttributeHeaderView(_context);
		_attributeHeaderView.setEventHandler(eventHandler);
		_attributeHeaderView.setVisibility(View.GONE);
		layout.addView(_attributeHeaderView);

		_editViewContainer = new EditViewLayout(_context);
		_editViewContainer.setBackgroundColor(ThemeUtil.resolveAttributeColor(_context, R.attr.attributeMainBackgroundColor));
		_editViewContainer.setVisibility(View.GONE);
		layout.addView(_editViewContainer);

		_attributeListView = new AttributeListView(_context, eventHandler);

		_attributeListView.setVisibility(View.GONE);
		root.addView(_attributeListView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		// Constructing the manager shows the compact header at once. The listener is attached only
		// afterwards, so that first state change does not run updateActionBar.
		_attributeSearchHeaderViewManager = new AttributeSearchHeaderViewManager(_context, _attributeHeaderView, _editViewContainer, _attributeListView);
		_attributeSearchHeaderViewManager.setListener(this);
		// Captured once here and used as the default-state title whenever no department is held.
		_originalTitle = _viewController.getTitle();
		layout.setBackgroundResource(ThemeUtil.resolveAttributeResourceId(_context, R.attr.attributeHeaderBackground));
	}

	@Override
	public void onDepartmentUpdated(Department department) {
		// The observer registration is swapped only when a different department arrives. The same
		// instance only refreshes the title below.
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}
			_department = department;
			if (_department != null) {
				_department.addObserver(this, true);
			}
		}
		// Only the default states show the department name, so while editing or listing the title
		// set by updateActionBar stays.
		if (_department != null && (isCompact() || isExpanded())) {
			_viewController.setTitle(_department.getName());
		}
	}

	@Override
	public void onDepartmentUnavailable(Ident32 departmentId, int state, int error) {
	}

	@Override
	public void onHeaderViewStateChanged(int newState) {
		// Every state change closes the running editing session, including a move from the editor
		// to the list or the default header.
		if (_editingSession != null) {
			_editingSession.end();
			_editingSession = null;
		}

		updateActionBar();
	}

	@Override
	public void compact() {
		_attributeSearchHeaderViewManager.compact();
	}

	@Override
	public void editAttribute(@NonNull Attribute attribute) {
		View editView;
		// Only values and numeric attributes have editors. Any other kind throws before the view
		// state changes.
		if (attribute instanceof ValuesAttribute) {
			editView = new ValuesAttributeView(_context, (ValuesAttribute)attribute, true).getView();
		} else if (attribute instanceof NumericAttribute) {
			editView = new NumericAttributeView(_context, (NumericAttribute)attribute).getView();
		} else {
			throw new RuntimeException("Unsupported attribute: " + attribute);
		}

		// The editor is shown before the new session is created, because showing it can call
		// onHeaderViewStateChanged, which ends whatever session is stored. Creating the session
		// first would end it right away.
		_attributeSearchHeaderViewManager.showEditAttributeView(editView, attribute.getTitle());
		_editingSession = new AttributeEditingSession(attribute, _attributeSearchModel);
		_editingSession.start();
	}

	@Override
	public void expand() {
		_attributeSearchHeaderViewManager.expand();
	}

	@Override
	@NonNull
	public View getSearchView() {
		return _attributeHeaderView.getSearchView();
	}

	@Override
	public boolean isAttributeListShown() {
		return _attributeSearchHeaderViewManager.isList();
	}

	@Override
	public boolean isCompact() {
		return _attributeSearchHeaderViewManager.isCompact();
	}

	@Override
	public boolean isEditing() {
		return _attributeSearchHeaderViewManager.isEditing();
	}

	@Override
	public boolean isExpanded() {
		return _attributeSearchHeaderViewManager.isExpanded();
	}

	@Override
	public void setAttributeSearchModel(@Nullable AttributeSearchModel attributeSearchModel) {
		// The list and header receive the model, null included, before any department work.
		_attributeListView.setAttributeSearchModel(attributeSearchModel);
		_attributeHeaderView.setAttributeSearchModel(attributeSearchModel);
		_attributeSearchModel = attributeSearchModel;

		if (_attributeSearchModel != null && _attributeSearchModel.getDepartmentId() != null) {
			// The department is loaded only when none is held or its id differs from the model's.
			// This object is passed as the observer, and the current registration is dropped
			// first.
			if (_department == null || !_department.getDepartmentId().equals(attributeSearchModel.getDepartmentId())) {
				removeObserverFromDepartment();
				Department.load(attributeSearchModel.getDepartmentId(), this);
			}
		} else {
			// A null model, or one without a department id, drops the observer registration but
			// keeps the department reference.
			removeObserverFromDepartment();
		}
	}

	@Override
	public void setDepartment(Department department) {
		// Same observer swap as onDepartmentUpdated, but the title is not touched.
		if (_department != department) {
			if (_department != null) {
				_department.removeObserver(this);
			}
			_department = department;
			if (_department != null) {
				_department.addObserver(this, true);
			}
		}
	}

	@Override
	public void showAttributeList() {
		_attributeSearchHeaderViewManager.showAttributeList();
	}

	@Override
	public void setAlwaysShowSearchBar(boolean alwaysShowSearchBar) {
		_attributeHeaderView.setSearchBarAlwaysVisible(alwaysShowSearchBar);
	}

	private void removeNavigationIcon() {
		setTemporaryBackNavigationIconMode(0);
	}

	/**
	 * Leaves _department set and removes only the observer registration.
	 */
	private void removeObserverFromDepartment() {
		if (_department != null) {
			_department.removeObserver(this);
		}
	}

	private void restoreOriginalNavigationIcon() {
		// null and any negative value both mean nothing is saved. After restoring, -1 frees the
		// slot so the next list or editor saves the mode again.
		if (_originalBackNavigationIconMode != null && _originalBackNavigationIconMode > -1) {
			_viewController.getNavigationController().setBackNavigationIconMode(_originalBackNavigationIconMode);
			_originalBackNavigationIconMode = -1;
		}
	}

	private void setTemporaryBackNavigationIconMode(int newMode) {
		// The mode is saved only when none is saved yet, so switching between list and edit keeps
		// the mode saved before either opened.
		if (_originalBackNavigationIconMode == null || _originalBackNavigationIconMode < 0) {
			_originalBackNavigationIconMode = _viewController.getNavigationController().getBackNavigationIconMode();
		}
		_viewController.getNavigationController().setBackNavigationIconMode(newMode);
	}

	private void restoreOriginalNavigationBackground() {
		if (_originalNavigationBarBackground != null) {
			_viewController.getNavigationBar().setBackground(_originalNavigationBarBackground);
			_originalNavigationBarBackground = null;
		}
	}

	private void setTemporaryNavigationBackground() {
		// The current background is saved only once, so moving between list and editor keeps the
		// background from before either opened. The filter color is applied only at that point.
		if (_originalNavigationBarBackground == null) {
			_originalNavigationBarBackground = _viewController.getNavigationBar().getBackground();
			_viewController.getNavigationBar().setBackgroundResource(R.color.department_attribute_filter_navbar_color);
		}
	}

	/**
	 * Editor state: the title comes from the container tag set by showEditAttributeView, with back
	 * icon mode 1. List state: a fixed attribute selection title, with back icon mode 0. Both save
	 * and swap the navigation bar background. Default state: the department name or the title
	 * captured at init, with both saved navigation values restored.
	 */
	private void updateActionBar() {
		if (_attributeSearchHeaderViewManager.isEditing()) {
			String title = _editViewContainer.getTag().toString();
			_viewController.setTitle(title);
			_viewController.invalidateOptionsMenu();
			setTemporaryBackNavigationIconMode(1);
			setTemporaryNavigationBackground();
		} else if (_attributeSearchHeaderViewManager.isList()) {
			_viewController.setTitle(_context.getString(R.string.attribute_selection));
			_viewController.invalidateOptionsMenu();
			removeNavigationIcon();
			setTemporaryNavigationBackground();
		} else {
			if (_department != null) {
				_viewController.setTitle(_department.getName());
			} else {
				_viewController.setTitle(_originalTitle);
			}
			_viewController.invalidateOptionsMenu();
			restoreOriginalNavigationIcon();
			restoreOriginalNavigationBackground();
		}
	}
}
