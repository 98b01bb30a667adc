/*
 * Computes the basket's total price and passes it to BasketValueObservers. updateValue takes a
 * snapshot of the basket's positions, loads each one's price and hands the prices to a TotalPrice,
 * which reports back through the PriceObserver callbacks. Those callbacks send a message to a
 * Handler, so observers are called on the handler's looper thread rather than inside the price
 * callback. Observers are held as weak keys.
 */
package com.pelmeria.android.model.user.basket;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.price.Price;
import com.pelmeria.android.model.shop.price.PriceObserver;
import com.pelmeria.android.model.shop.price.PriceValue;
import com.pelmeria.android.model.shop.price.TotalPrice;
import com.pelmeria.android.model.user.position.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

@SuppressLint("HandlerLeak")
public class BasketValueCalculator implements PriceObserver {

	private static final boolean LOG_DEBUG = false;
	
	private static final int MESSAGE_NOTIFY_OBSERVERS = 1;
	
	public BasketValueCalculator(Basket basket) {
		_basket = basket;
		// Observers are keys of a WeakHashMap, so an observer that nothing else references can
		// drop out without removeBasketValueObserver. The map values are unused.
		_observers = new WeakHashMap<BasketValueObserver, Object>();
		_totalPrice = new TotalPrice();
		// Registers without an immediate callback; values arrive once updateValue supplies prices.
		_totalPrice.addObserver(this, false);
	}

	public void destroy() {
		// Pending notification messages are dropped before the fields are nulled, so no queued
		// message reaches notifyObservers afterwards.
		_handler.removeCallbacksAndMessages(null);
		_handler = null;
		_observers.clear();
		_observers = null;
		_totalPrice.removeObserver(this);
		_totalPrice = null;
	}

	@Override
	public void onPriceUnavailable(Ident32 priceId, int state, int error) {
		postNotifyObservers(null);
	}

	@Override
	public void onPriceUpdated(Price price) {
		if(!_hasUnavailablePositions){
			// An invisible price is reported as null, the same as an unavailable one.
			postNotifyObservers(price.isVisible() ? price.getValue() : null);
		}
	}

	public void addBasketValueObserver(BasketValueObserver observer,
			boolean postNotification) {
		_observers.put(observer, null);
		if (postNotification)
		{
			// The optional immediate callback runs synchronously on the caller's thread. It
			// carries the current total, or null while the total is unavailable.
			if(_totalPrice.isAvailable()){	
				observer.onBasketValueUpdated(_totalPrice.getValue());			
			} else {
				observer.onBasketValueUpdated(null);
			}
		}
	}

	public void removeBasketValueObserver(BasketValueObserver observer) {
		_observers.remove(observer);
	}

	public void updateValue() {

		_positions = new ArrayList<Position>();
		synchronized (_lock) {
			// Copies the basket's list under the lock, so TotalPrice gets a fixed snapshot even if
			// the basket's contents change later.
			_positions.addAll(_basket.getPositions());
			
			List<Price.Observable> totalPricePrices = new ArrayList<Price.Observable>();
			_hasUnavailablePositions = false;
			for (Position position : _positions) {
				// loadPrice supplies one Price.Observable per position, in basket order.
				totalPricePrices.add(position.loadPrice());
			}
			_totalPrice.setPrices(totalPricePrices);
		}
	}
	
	protected void notifyObservers(PriceValue basketValue) {
		for(BasketValueObserver observer : _observers.keySet()){
			observer.onBasketValueUpdated(basketValue);		
		}
	}
	
	protected void postNotifyObservers(PriceValue basketValue) {
		Message message = new Message();
		message.what = MESSAGE_NOTIFY_OBSERVERS;
		message.obj = basketValue;
		// The handler comes from the no-argument Handler constructor during field initialisation,
		// so delivery happens on the looper of the thread that built the calculator. A null
		// basketValue travels as the message object and arrives as null.
		_handler.sendMessage(message);
	}
	
	/*
	 * protected Handler _handler
	 */	
    protected Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Only MESSAGE_NOTIFY_OBSERVERS messages are dispatched to observers; other codes go
			// only to the default handling.
			if(msg.what == MESSAGE_NOTIFY_OBSERVERS){
				notifyObservers((PriceValue)msg.obj);
			}
			
			super.handleMessage(msg);
		}
	};
	
	/*
	 * private fields
	 */

	private boolean _hasUnavailablePositions;
	private final Object _lock = new Object();
	private List<Position> _positions;
	private TotalPrice _totalPrice;

	/*
	 * protected fields
	 */
	protected WeakHashMap<BasketValueObserver, Object> _observers;
	protected Basket _basket;

}
