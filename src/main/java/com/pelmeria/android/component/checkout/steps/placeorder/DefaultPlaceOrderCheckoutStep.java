/*
 * Places an order in two chained requests and then shows the result. start shows a loading
 * animation and runs the ping. When the ping succeeds, its delegate hands the checkout id to the
 * place-order request and executes it. When the order succeeds, the ordered positions leave the
 * basket, the acknowledge screen is shown, the other controllers are cleared and a sync starts. If
 * either request fails, the step is cancelled and the animation stops. An unknown order state
 * cancels the whole checkout. assemble must run before start, because it creates both requests,
 * their delegates and the event handlers.
 */
package com.pelmeria.android.component.checkout.steps.placeorder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.App;
import com.pelmeria.android.common.order.delivery.OpenDeliveryDetailEvent;
import com.pelmeria.android.component.checkout.model.CheckoutModel;
import com.pelmeria.android.component.checkout.steps.CheckoutRequest;
import com.pelmeria.android.component.checkout.steps.CheckoutRequestDelegate;
import com.pelmeria.android.component.checkout.steps.CheckoutStepBase;
import com.pelmeria.android.component.checkout.steps.CheckoutViewControllerListener;
import com.pelmeria.android.component.checkout.steps.placeorder.model.OrderResponse;
import com.pelmeria.android.component.checkout.steps.placeorder.viewcontroller.AcknowledgeViewController;
import com.pelmeria.android.component.order.delivery.DeliveryDetailViewController;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.event.handler.email.EmailEventHandler;
import com.pelmeria.android.event.handler.map.MapEventHandler;
import com.pelmeria.android.event.handler.telephone.TelephoneEventHandler;
import com.pelmeria.android.event.handler.url.UrlEventHandler;
import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.util.ArrayList;
import java.util.List;

/**
 * Default implementation for the order checkout step.
 */
@Product(path = "commerce", productId = PlaceOrderCheckoutStep.class)
public class DefaultPlaceOrderCheckoutStep extends CheckoutStepBase implements PlaceOrderCheckoutStep, ComponentAssembly, CheckoutViewControllerListener, UnknownStateExceptionDelegate {
    
    /**
     * Injected, and used only to create the acknowledge controller; the requests and handlers come
     * from the factory passed to assemble.
     */
    @Inject
    private ComponentFactory _factory;
    @Inject
    private Context _context;
    /**
     * Null until assemble runs, like the two fields below.
     */
    @NonNull
    private PingRequest _pingRequest;
    @NonNull
    private PlaceOrderRequest _placeOrderRequest;
    @NonNull
    private AcknowledgeViewController _acknowledgeViewController;
    /**
     * Tried in list order by handleEvent, and the first handler that returns true stops the
     * search.
     */
    private List<EventHandler> _eventHandlers;
    
    
    // region ComponentAssembly
    
    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext context) {
        _pingRequest = factory.create(PingRequest.class);
        // Each request gets its own delegate class, so ping results and order results never share
        // a callback.
        _pingRequest.setDelegate(new PingRequestDelegate());
        _placeOrderRequest = factory.create(PlaceOrderRequest.class);
        _placeOrderRequest.setDelegate(new PlaceOrderRequestDelegate());
        // The step itself answers onUnknownState, so an unknown-state failure ends the whole
        // checkout rather than just this step.
        _placeOrderRequest.setUnknownStateExceptionDelegate(this);
        
        _acknowledgeViewController = _factory.create(AcknowledgeViewController.class);
        // The step listens to the acknowledge screen it will present after a successful order.
        _acknowledgeViewController.setListener(this);
        _acknowledgeViewController.setNextButtonTitle(R.string.done);
        _acknowledgeViewController.setBackButtonModeWhenShown(2);
        _acknowledgeViewController.hideCancelButton();
        
        _eventHandlers = assembleEventHandlers(factory);
    }
    
    // endregion
    
    
    // region CheckoutStep
    
    @Override
    public void start(@NonNull CheckoutModel model) {
        super.start(model);
        
        // The not-cancellable animation covers both requests and is stopped only by a delegate
        // callback.
        startLoadingAnimationNotCancellable();
        _pingRequest.execute();
    }
    
    @Override
    public boolean handleEvent(Event event) {
        // Delivery-detail events are handled here before the generic handlers see them; anything
        // still unclaimed falls through to the base class.
        if (event instanceof OpenDeliveryDetailEvent) {
            handleOpenDeliveryDetailEvent((OpenDeliveryDetailEvent) event);
            return true;
        } else {
            for (EventHandler handler : _eventHandlers) {
                if (handler.handleEvent(event)) {
                    return true;
                }
            }
        }
        return super.handleEvent(event);
    }
    
    // endregion
    
    
    // region UnknownStateExceptionDelegate
    
    @Override
    public void onUnknownState() {
        // Cancels the entire checkout, unlike the error delegates, which cancel only this step.
        cancelCheckout();
    }
    
    // endregion
    
    
    // region Protected Members
    
    protected List<EventHandler> assembleEventHandlers(@NonNull ComponentFactory factory) {
        // Subclasses can override this to change the handlers or their order; the default holds
        // four handlers: email, map, telephone and URL.
        List<EventHandler> handlers = new ArrayList<>();
    
        handlers.add(factory.create(EmailEventHandler.class));
        handlers.add(factory.create(MapEventHandler.class));
        handlers.add(factory.create(TelephoneEventHandler.class));
        handlers.add(factory.create(UrlEventHandler.class));
    
        return handlers;
    }
    
    protected void handleOpenDeliveryDetailEvent(@NonNull OpenDeliveryDetailEvent event) {
        // The delivery travels as the "delivery" extra of the intent pushed onto the navigation
        // controller.
        Intent intent = new Intent(_context, DeliveryDetailViewController.class);
        intent.putExtra("delivery", event.delivery);
        getNavigationController().addViewController(intent);
    }
    
    // endregion
    
    
    // region Inner Classes
    
    private class PingRequestDelegate implements CheckoutRequestDelegate<Void> {
        
        @Override
        public void onRequestSuccess(@NonNull CheckoutRequest<Void> request, @Nullable Void response) {
            // The checkout id must be set on the model by now, because the order request is sent
            // with it.
            ValidationUtil.validateNotNull(getCheckoutModel().checkoutId, "checkoutId");
            _placeOrderRequest.setCheckoutId(getCheckoutModel().checkoutId);
            _placeOrderRequest.execute();
        }
        
        @Override
        public void onRequestError(@NonNull CheckoutRequest<Void> request) {
            // The step is cancelled before the animation stops, and the place-order request is
            // never executed.
            cancelCheckoutStep();
            stopLoadingAnimation();
        }
    }
    
    private class PlaceOrderRequestDelegate implements CheckoutRequestDelegate<OrderResponse> {
        
        @Override
        public void onRequestSuccess(@NonNull CheckoutRequest<OrderResponse> request, @Nullable OrderResponse response) {
            // The acknowledge screen receives the response before anything else changes, so it
            // holds the data by the time it is presented.
            _acknowledgeViewController.setOrderResponse(response);
            App app = App.getInstance();
            List<Position> orderedPositions = getCheckoutModel().checkoutData.positions;
            // Without positions in the checkout data, the basket is left untouched.
            if (orderedPositions != null) {
                removeOrderedPositionsFromBasket(orderedPositions, response.notOrderedPositions);
            }

            // The user domain key is read here and used as the only domain in the sync at the end.
            DomainKey userDomainKey = app.getCoreService().getUserDomainKey();

            // The acknowledge controller is presented first, so it is the current controller that
            // clearExceptCurrentController keeps.
            present(_acknowledgeViewController);
            getNavigationController().clearExceptCurrentController();
            stopLoadingAnimation();
            // The sync is started last, after the screen is shown and the animation has stopped.
            app.getSyncService().startSync(new DomainKey[] { userDomainKey }, null, null, null);
        }
        
        private void removeOrderedPositionsFromBasket(@NonNull List<Position> orderedPositions, @NonNull List<Position> notOrderedPositions) {
            List<Position> positionsToDelete = collectPositionsToDelete(orderedPositions, notOrderedPositions);
            Basket basket = App.getInstance().getBasket();
            // The basket is saved only when at least one position was removed.
            if (!positionsToDelete.isEmpty()) {
                basket.deletePositions(positionsToDelete);
                basket.save();
            }
        }
        
        @NonNull
        private List<Position> collectPositionsToDelete(@NonNull List<Position> orderedPositions, @NonNull List<Position> notOrderedPositions) {
            List<Ident> notOrderedPositionsIds = collectNotOrderedPositionsIds(notOrderedPositions);
            List<Position> positionsToDelete = new ArrayList<>();
            for (Position orderedPosition : orderedPositions) {
                // The match is by id through List.contains, so it relies on Ident equality and
                // costs one scan of the id list per ordered position.
                if (!notOrderedPositionsIds.contains(orderedPosition.getId())) {
                    positionsToDelete.add(orderedPosition);
                }
            }
            
            return positionsToDelete;
        }
        
        @NonNull
        private List<Ident> collectNotOrderedPositionsIds(@NonNull List<Position> positions) {
            List<Ident> positionIds = new ArrayList<>();
            for (Position position : positions) {
                positionIds.add(position.getId());
            }
            
            return positionIds;
        }
        
        @Override
        public void onRequestError(@NonNull CheckoutRequest<OrderResponse> request) {
            cancelCheckoutStep();
            stopLoadingAnimation();
        }
    }
    
    // endregion
}
