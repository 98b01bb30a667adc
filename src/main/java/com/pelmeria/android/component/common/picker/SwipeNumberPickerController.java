/*
 * Lays out a swipeable view pager above a circle page indicator, with one number controller per
 * page, and keeps exactly one controller connected at a time. During assembly a factory-made child
 * factory supplies the controllers, the adapter wraps them, and page 0 is connected. When the
 * indicator reports a page change, the old controller is detached and stopped, and the new one is
 * handed the stored model and number. The last number and model are kept here so that each newly
 * connected page starts from the same state. Events from the connected page pass through
 * handleEvent before reaching the outer handler.
 */
package com.pelmeria.android.component.common.picker;

import android.support.annotation.NonNull;

import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.technical.PageSelectedEvent;
import com.pelmeria.android.event.technical.QuantityChangedEvent;
import com.pelmeria.android.model.component.quantity_picker.QuantityPickerModel;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.viewpager.ViewPagerStyle;
import com.pelmeria.android.ui.viewpager.ViewPagerUI;
import com.pelmeria.android.ui.viewpager.indicator.CircleViewPagerIndicatorUI;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

import java.util.List;

@Product(path = "commerce", productId = NumberPickerController.class)
public class SwipeNumberPickerController implements NumberPickerController, ComponentAssembly, EventHandler {

	private LinearLayoutUI _layoutUI;
	private EventHandler _eventHandler;
	private ViewPagerUI _viewPagerUI;
	private SwipeNumberPickerViewPagerAdapter _viewPagerAdapter;
	/**
	 * Holds -1 until a number is set or a quantity event arrives, so the first page connected in
	 * assemble receives -1.
	 */
	private int _number = -1;
	private QuantityPickerModel _model;
	/**
	 * Only this controller has this picker as its event handler; the other pages are disconnected
	 * and stopped.
	 */
	private NumberController _currentController;

	@Override
	public void applyStyle(@NonNull NumberPickerStyle style) {
		_layoutUI.applyStyle(style.getContainerStyle());
	}

	@Override
	public ComponentUI getPicker() {
		return _layoutUI;
	}

	@Override
	public void setEventHandler(EventHandler handler) {
		_eventHandler = handler;
	}

	@Override
	public void setNumber(int number) {
		// Equal values are skipped, and _number is also updated by QuantityChangedEvent, so
		// setting the quantity the page just reported does not push it back.
		if (_number != number) {
			_number = number;
			if (_currentController != null) {
				_currentController.setNumber(number);
			}
		}
	}

	@Override
	public void setModel(@NonNull QuantityPickerModel model) {
		_model = model;
		if (_currentController != null) {
			_currentController.setModel(_model);
		}
	}

	@Override
	public boolean handleEvent(Event event) {
		boolean consumed = false;

		/**
		 * 切换Page,对应切换Controller
		 */
		if (event instanceof PageSelectedEvent) {
			setupNumberController(((PageSelectedEvent) event).getPosition());
			consumed = true;
		}

		/**
		 * QuantityChangedEvent的处理，只记录数量，不消费事件。
		 */
		if (event instanceof QuantityChangedEvent) {
			// The event is not marked consumed, so after the quantity is recorded it still reaches
			// the outer handler below, and the next page connected starts from this quantity.
			_number = ((QuantityChangedEvent) event).getQuantity();
		}

		// Page selection is handled here and never forwarded; every other event goes to the outer
		// handler when one is set.
		if (!consumed && _eventHandler != null) {
			consumed = _eventHandler.handleEvent(event);
		}

		return consumed;
	}

	@Override
	public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
		_layoutUI = factory.create(LinearLayoutUI.class);

		/**
		 * ViewPager
		 */
		_viewPagerUI = factory.create(ViewPagerUI.class);
		_viewPagerUI.setSwipeEnabled(true);
		_layoutUI.addElement(_viewPagerUI);

		ViewPagerStyle viewPagerStyle = factory.create(ViewPagerStyle.class);
		// A height of 0 with weight 1 lets the pager take the height the indicator leaves free.
		viewPagerStyle.setHeight(0f);
		viewPagerStyle.setWeight(1);
		_viewPagerUI.applyStyle(viewPagerStyle);

		/**
		 * 指示元素
		 */
		CircleViewPagerIndicatorUI indicatorUI = factory.create(CircleViewPagerIndicatorUI.class);
		indicatorUI.setEventHandler(this);
		_layoutUI.addElement(indicatorUI);

		/**
		 * 数字控制器
		 */
		List<NumberController> controllers = createNumberControllers(factory);

		/**
		 * ViewPager适配器
		 */
		_viewPagerAdapter = new SwipeNumberPickerViewPagerAdapter(controllers);
		// The adapter must be set before setupNumberController(0), which reads the controller for
		// page 0 from it.
		_viewPagerUI.setAdapter(_viewPagerAdapter);

		/**
		 * 初始化页面元素
		 */
		setupNumberController(0);
		// The indicator is attached after page 0 is connected, so a page event it may send during
		// attachment finds a current controller to replace.
		indicatorUI.setViewPager(_viewPagerUI);

		applyStyle(factory.create(NumberPickerStyle.class));
	}


	public void selectController(int controller) {
		// Indices outside the controller list are ignored; with 3 controllers, 3 or -1 does
		// nothing. The adapter only exists after assemble.
		if (controller >= 0 && controller < _viewPagerAdapter.getCount()) {
			_viewPagerUI.setCurrentItem(controller);
		}
	}

	@NonNull
	private List<NumberController> createNumberControllers(@NonNull ComponentFactory factory) {
		SwipeNumberPickerChildControllerFactory swipeNumberPickerChildControllerFactory;
		swipeNumberPickerChildControllerFactory = factory.create(SwipeNumberPickerChildControllerFactory.class);
		return swipeNumberPickerChildControllerFactory.createControllers();
	}

	private void setupNumberController(int position) {
		// Detaching first stops the old page from sending events into this picker after it has
		// left view.
		if (_currentController != null) disconnectNumberController(_currentController);
		// List.get throws for a position outside the list.
		_currentController = _viewPagerAdapter.getController(position);
		connectNumberController(_currentController);
	}


	private void disconnectNumberController(@NonNull NumberController controller) {
		controller.setEventHandler(null);
		controller.stop();
	}

	private void connectNumberController(@NonNull NumberController controller) {
		controller.setEventHandler(this);
		if (_model != null) controller.setModel(_model);
		// The stored number is pushed on every connect, so swiping to another page keeps the
		// chosen quantity.
		controller.setNumber(_number);
		controller.start();
	}
}
