/*
 * Client for a SOAP 1.1 checkout service. Each public operation adds its non-null arguments to a
 * SoapRequest, wraps it in an envelope, and posts it to the URL given at construction through a
 * new HttpTransportImpl. It then turns a fault into a typed exception or parses the response
 * element into a result object. Each operation keeps its latest transport in its own field, and a
 * matching getter returns it. The nested WebServiceRequest subclasses each own one port instance
 * plus the call arguments. They run the operation in doInBackground, and on cancel they pass that
 * transport to TransportUtil.cancelAsync.
 */
package com.pelmeria.xml;

import com.pelmeria.android.util.ksoap2.RemoteException;
import com.pelmeria.android.util.ksoap2.SoapEnvelope;
import com.pelmeria.android.util.ksoap2.SoapFault;
import com.pelmeria.android.util.ksoap2.SoapRequest;
import com.pelmeria.android.util.ksoap2.SoapResponse;
import com.pelmeria.android.util.ksoap2.transport.HttpTransportImpl;
import com.pelmeria.android.util.ksoap2.transport.ServiceConnection;
import com.pelmeria.android.util.ksoap2.transport.Transport;
import com.pelmeria.android.util.ksoap2.transport.TransportUtil;
import com.pelmeria.android.util.ksoap2.transport.WebServiceRequest;
import com.pelmeria.android.util.ksoap2.transport.WebServiceResponseHandler;
import com.pelmeria.xml.types.CheckoutData;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.Form;
import com.pelmeria.xml.types.OrderDetail;
import com.pelmeria.xml.types.RequestContext;

import java.io.IOException;

import org.kxml2.kdom.Element;

/**
 * Nothing here is synchronized. Each nested request class creates its own instance, so a
 * background call and its cancel share only that instance's transport field.
 */
public final class CheckoutPortType {

  /**
   * Endpoint for every operation, fixed at construction. Each call passes it unchanged to a new
   * HttpTransportImpl.
   */
  private String _webServiceUrl;
  /**
   * Holds the transport of the most recent getDeliveryDates call and is null until the first call.
   * This field and the seven after it are each replaced on every call to their operation, so a
   * getter always returns the last one created. They are package-private, so code in the same
   * package can read them directly as well as through the getters.
   */
  HttpTransportImpl _httpTransportGetDeliveryDates;
  HttpTransportImpl _httpTransportGetDeliveryMethods;
  HttpTransportImpl _httpTransportGetDeliveryOptions;
  HttpTransportImpl _httpTransportGetRemarkConfigurations;
  HttpTransportImpl _httpTransportGetSummary;
  HttpTransportImpl _httpTransportPing;
  HttpTransportImpl _httpTransportPlaceOrder;
  HttpTransportImpl _httpTransportStartCheckout;

  /**
   * The URL is stored without any check. A null or malformed value only shows up when an operation
   * builds its transport.
   */
  public CheckoutPortType(String webServiceUrl){
    _webServiceUrl = webServiceUrl;
  }

  /**
   * A blocking round trip. IOException passes through unchanged, and other transport failures
   * become RemoteException or RuntimeException. A fault whose detail names OrderFault or
   * SessionExpiredFault becomes that typed exception, and any other fault becomes RemoteException.
   * On success the response element is parsed into a DeliveryDatesResponse.
   */
  public DeliveryDatesResponse getDeliveryDates(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException{
    // A fresh transport for every call, stored before the call starts. That way a cancel on
    // another thread can reach this exact connection through getGetDeliveryDatesTransport while
    // the request is still in flight.
    _httpTransportGetDeliveryDates = new HttpTransportImpl( _webServiceUrl);
    // The namespace and operation name form the request element. They must match what the service
    // expects, or it will answer with a fault.
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","getDeliveryDates");
    // Null arguments are left out of the request entirely rather than sent as empty elements. So
    // passing only a sessionId produces a request with just that one parameter.
    if(order!= null){
      soapRequest.addParameter("order", order);
    }
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    // VER11 selects SOAP 1.1 framing for the envelope.
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    // bodyIn starts as an empty Element. The fault check below relies on the call setting it to a
    // SoapFault when the server answers with one.
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction value is the namespace, a slash and the operation name, the same pattern
      // used by every operation in this class.
      _httpTransportGetDeliveryDates.call("urn:com/pelmeria/xml/getDeliveryDates", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportGetDeliveryDates.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    // The status is read after the call returns. It is attached to every RemoteException raised
    // from a fault below.
    int responseCode = _httpTransportGetDeliveryDates.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        // The fault type is the name of the first child of the detail's first child. If that path
        // is missing or not made of elements, the lookup throws, and the catch falls back to a
        // generic RemoteException.
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      // Matching ignores case, so an element named orderfault also maps to OrderException. The
      // element itself is handed to createFrom so the exception can read its fields.
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    // This point is reached only when bodyIn is not a fault, so it is cast to Element.
    // SoapResponse then extracts the response element that DeliveryDatesResponse.createFrom
    // deserializes.
    return DeliveryDatesResponse.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the transport from the most recent getDeliveryDates call, or null if none has started
   * yet. GetDeliveryDatesRequest.cancel relies on it.
   */
  public Transport getGetDeliveryDatesTransport(){return _httpTransportGetDeliveryDates;}

  /**
   * Same request, transport and fault flow as getDeliveryDates, with the same five optional
   * parameters. Only the operation name and the parser differ: the reply is read by
   * DeliveryMethodsResponse.createFrom.
   */
  public DeliveryMethodsResponse getDeliveryMethods(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException{
    // A new transport per call means an earlier getDeliveryMethods connection is no longer
    // reachable through the getter once this line runs.
    _httpTransportGetDeliveryMethods = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","getDeliveryMethods");
    if(order!= null){
      soapRequest.addParameter("order", order);
    }
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in getDeliveryMethods, matching the operation name in the request
      // element.
      _httpTransportGetDeliveryMethods.call("urn:com/pelmeria/xml/getDeliveryMethods", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportGetDeliveryMethods.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportGetDeliveryMethods.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      // The same two fault types as the other delivery queries are mapped. An UnknownStateFault
      // here falls through to RemoteException.
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    return DeliveryMethodsResponse.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the latest getDeliveryMethods transport, or null before the first call.
   */
  public Transport getGetDeliveryMethodsTransport(){return _httpTransportGetDeliveryMethods;}

  /**
   * Same flow as getDeliveryDates. The reply is parsed by DeliveryOptionsResponse.createFrom.
   */
  public DeliveryOptionsResponse getDeliveryOptions(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException{
    _httpTransportGetDeliveryOptions = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","getDeliveryOptions");
    if(order!= null){
      soapRequest.addParameter("order", order);
    }
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in getDeliveryOptions.
      _httpTransportGetDeliveryOptions.call("urn:com/pelmeria/xml/getDeliveryOptions", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportGetDeliveryOptions.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportGetDeliveryOptions.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    return DeliveryOptionsResponse.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the latest getDeliveryOptions transport, or null before the first call.
   */
  public Transport getGetDeliveryOptionsTransport(){return _httpTransportGetDeliveryOptions;}

  /**
   * Same flow as the delivery queries, but the reply element is parsed as a Form rather than a
   * dedicated response type.
   */
  public Form getRemarkConfigurations(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException{
    _httpTransportGetRemarkConfigurations = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","getRemarkConfigurations");
    if(order!= null){
      soapRequest.addParameter("order", order);
    }
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in getRemarkConfigurations.
      _httpTransportGetRemarkConfigurations.call("urn:com/pelmeria/xml/getRemarkConfigurations", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportGetRemarkConfigurations.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportGetRemarkConfigurations.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    // Form.createFrom receives the response element that SoapResponse unwraps from the body.
    return Form.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the latest getRemarkConfigurations transport, or null before the first call.
   */
  public Transport getGetRemarkConfigurationsTransport(){return _httpTransportGetRemarkConfigurations;}

  /**
   * Same flow as the delivery queries. The reply is parsed into an OrderDetail.
   */
  public OrderDetail getSummary(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException{
    _httpTransportGetSummary = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","getSummary");
    if(order!= null){
      soapRequest.addParameter("order", order);
    }
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in getSummary.
      _httpTransportGetSummary.call("urn:com/pelmeria/xml/getSummary", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportGetSummary.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportGetSummary.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    // OrderDetail.createFrom builds the result from the unwrapped response element.
    return OrderDetail.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the latest getSummary transport, or null before the first call.
   */
  public Transport getGetSummaryTransport(){return _httpTransportGetSummary;}

  /**
   * Returns nothing: completing without an exception is the whole result. Any SOAP fault, whatever
   * its detail, becomes a RemoteException, because no typed exceptions are declared for this
   * operation.
   */
  public void ping(int tenantId) throws IOException, RemoteException{
    _httpTransportPing = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","ping");
    // The int is always sent, as a decimal string. For example, 42 becomes "42", and an unset
    // value of 0 becomes "0".
    soapRequest.addParameter("tenantId",String.valueOf(tenantId));
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      _httpTransportPing.call("urn:com/pelmeria/xml/ping", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportPing.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    // The status is used only when the reply is a fault.
    int responseCode = _httpTransportPing.getConnection().getResponseCode();

    // The detail is never inspected here, unlike in the other operations, so no fault name lookup
    // can fail.
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      throw new RemoteException(fault,responseCode);
    }
  }

  /**
   * Returns the latest ping transport, or null before the first call.
   */
  public Transport getPingTransport(){return _httpTransportPing;}

  /**
   * Takes no order data; only the checkout id, session, context and device are sent. It is the
   * only operation that also maps UnknownStateFault, to UnknownStateException, besides OrderFault
   * and SessionExpiredFault.
   */
  public OrderResponse placeOrder(String checkoutId,String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, OrderException, SessionExpiredException, UnknownStateException{
    _httpTransportPlaceOrder = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","placeOrder");
    if(checkoutId!= null){
      soapRequest.addParameter("checkoutId", checkoutId);
    }
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in placeOrder.
      _httpTransportPlaceOrder.call("urn:com/pelmeria/xml/placeOrder", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportPlaceOrder.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportPlaceOrder.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      if (faultType != null && faultType.equalsIgnoreCase("OrderFault")){
        throw OrderException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else if (faultType != null && faultType.equalsIgnoreCase("UnknownStateFault")){
        throw UnknownStateException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    // OrderResponse.createFrom parses the unwrapped response element.
    return OrderResponse.createFrom(new SoapResponse((Element)envelope.bodyIn).getResponseElement());
  }

  /**
   * Returns the latest placeOrder transport, or null before the first call.
   */
  public Transport getPlaceOrderTransport(){return _httpTransportPlaceOrder;}

  /**
   * Sends only session, context and device. The result is a plain string taken from the reply
   * instead of a parsed object.
   */
  public String startCheckout(String sessionId,RequestContext requestContext,Device device) throws IOException, RemoteException, SessionExpiredException{
    _httpTransportStartCheckout = new HttpTransportImpl( _webServiceUrl);
    SoapRequest soapRequest = new SoapRequest("urn:com/pelmeria/xml","startCheckout");
    if(sessionId!= null){
      soapRequest.addParameter("sessionId", sessionId);
    }
    if(requestContext!= null){
      soapRequest.addParameter("requestContext", requestContext);
    }
    if(device!= null){
      soapRequest.addParameter("device", device);
    }
    SoapEnvelope envelope = new SoapEnvelope(SoapEnvelope.VER11);	
    envelope.bodyOut = soapRequest.getElement();	
    envelope.bodyIn = new Element();
    try {
      // The SOAPAction ends in startCheckout.
      _httpTransportStartCheckout.call("urn:com/pelmeria/xml/startCheckout", envelope);
    }catch(IOException ex) {
      throw ex;
    }catch (Exception ex) {
      ServiceConnection con = _httpTransportStartCheckout.getConnection();
      if (con != null) {
        throw new RemoteException(ex,con.getResponseCode());
      } else {
        throw new RuntimeException(ex);
      }
    }
    int responseCode = _httpTransportStartCheckout.getConnection().getResponseCode();

    // If we got a fault, deserialize the detail and throw the matching exception
    if(envelope.bodyIn instanceof SoapFault) {
      SoapFault fault = (SoapFault) envelope.bodyIn;
      Element elem;
      String faultType;
      try {
        elem = fault.detail.getElement(0).getElement(0);
        faultType = elem.getName();
      }catch(Exception ex) {
        throw new RemoteException(fault,responseCode);
      }
      // Only SessionExpiredFault is typed here. An OrderFault from this operation surfaces as a
      // RemoteException.
      if (faultType != null && faultType.equalsIgnoreCase("SessionExpiredFault")){
        throw SessionExpiredException.createFrom(fault.faultstring,elem);
      } else {
        throw new RemoteException(fault,responseCode);
      }
    }
    // The result is the first child of the response element converted with toString. When that
    // child is text, the string is the text itself.
    return new SoapResponse((Element)envelope.bodyIn).getResponseElement().getChild(0).toString();
  }

  /**
   * Returns the latest startCheckout transport, or null before the first call.
   */
  public Transport getStartCheckoutTransport(){return _httpTransportStartCheckout;}

  /**
   * Wraps getDeliveryDates as a background request. The arguments are set with setParams before
   * execution, and the result goes to the handler given to the base class.
   */
  public static class GetDeliveryDatesRequest extends WebServiceRequest<DeliveryDatesResponse>{
    private CheckoutData _order;
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    /**
     * A private port, so this request's transport field is never overwritten by another request's
     * call.
     */
    private CheckoutPortType _portType;

    /**
     * The handler and isFrozenRequest go straight to the base class. The port is built here, so
     * its transport getter returns null until doInBackground runs.
     */
    public GetDeliveryDatesRequest(String webServiceUrl,WebServiceResponseHandler<DeliveryDatesResponse> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    /**
     * Stores the references as given. Changes made to these objects before the background call
     * runs are therefore included in what gets sent, and fields left null are omitted from the
     * request.
     */
    public void setParams(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._order = order;
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * The base cancel runs first, then the in-flight transport is handed to cancelAsync. Before
     * doInBackground has created a transport, the getter returns null, and that null is what
     * cancelAsync receives. The return value reflects only the base class's cancel.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getGetDeliveryDatesTransport());
      return cancelled;
    }

    /**
     * Runs the blocking call with the stored arguments. Its exceptions propagate to the base class
     * unchanged.
     */
    @Override
    protected DeliveryDatesResponse doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException{
      return _portType.getDeliveryDates(_order,_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for getDeliveryMethods, following the same setParams, cancel and
   * doInBackground contract as GetDeliveryDatesRequest.
   */
  public static class GetDeliveryMethodsRequest extends WebServiceRequest<DeliveryMethodsResponse>{
    private CheckoutData _order;
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public GetDeliveryMethodsRequest(String webServiceUrl,WebServiceResponseHandler<DeliveryMethodsResponse> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    /**
     * Stores the references for doInBackground. Any left null are dropped from the request.
     */
    public void setParams(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._order = order;
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * Cancels the base task, then the getDeliveryMethods transport, if one has been created on
     * this request's own port.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getGetDeliveryMethodsTransport());
      return cancelled;
    }

    @Override
    protected DeliveryMethodsResponse doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException{
      return _portType.getDeliveryMethods(_order,_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for getDeliveryOptions with its own port instance.
   */
  public static class GetDeliveryOptionsRequest extends WebServiceRequest<DeliveryOptionsResponse>{
    private CheckoutData _order;
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public GetDeliveryOptionsRequest(String webServiceUrl,WebServiceResponseHandler<DeliveryOptionsResponse> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    public void setParams(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._order = order;
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * The transport passed on is the one from this request's latest getDeliveryOptions call.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getGetDeliveryOptionsTransport());
      return cancelled;
    }

    @Override
    protected DeliveryOptionsResponse doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException{
      return _portType.getDeliveryOptions(_order,_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for getRemarkConfigurations. Its handler receives a Form.
   */
  public static class GetRemarkConfigurationsRequest extends WebServiceRequest<Form>{
    private CheckoutData _order;
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public GetRemarkConfigurationsRequest(String webServiceUrl,WebServiceResponseHandler<Form> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    public void setParams(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._order = order;
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * Cancels the base task, then whatever getRemarkConfigurations transport this port last
     * created.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getGetRemarkConfigurationsTransport());
      return cancelled;
    }

    @Override
    protected Form doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException{
      return _portType.getRemarkConfigurations(_order,_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for getSummary. Its handler receives an OrderDetail.
   */
  public static class GetSummaryRequest extends WebServiceRequest<OrderDetail>{
    private CheckoutData _order;
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public GetSummaryRequest(String webServiceUrl,WebServiceResponseHandler<OrderDetail> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    public void setParams(CheckoutData order,String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._order = order;
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * Cancels the base task, then the getSummary transport held by this request's port.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getGetSummaryTransport());
      return cancelled;
    }

    @Override
    protected OrderDetail doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException{
      return _portType.getSummary(_order,_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for ping. The result type is Void, so the handler only learns whether the
   * call succeeded or failed.
   */
  public static class PingRequest extends WebServiceRequest<Void>{
    /**
     * A primitive field, so it is 0 rather than null if setParams is never called, and 0 is then
     * sent.
     */
    private int _tenantId;
    private CheckoutPortType _portType;

    public PingRequest(String webServiceUrl,WebServiceResponseHandler<Void> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    public void setParams(int tenantId){
      this._tenantId = tenantId;
    }

    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      // If ping has not yet run, the getter yields null, which is what cancelAsync gets.
      TransportUtil.cancelAsync(_portType.getPingTransport());
      return cancelled;
    }

    /**
     * Runs ping and returns null, the only value a Void result can take.
     */
    @Override
    protected Void doInBackground(Void... args) throws IOException, RemoteException{
      _portType.ping(_tenantId);
      return null;
    }
  }

  /**
   * Background wrapper for placeOrder. Unlike the query wrappers, it holds no order data and
   * declares UnknownStateException as well.
   */
  public static class PlaceOrderRequest extends WebServiceRequest<OrderResponse>{
    private String _checkoutId;
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public PlaceOrderRequest(String webServiceUrl,WebServiceResponseHandler<OrderResponse> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    /**
     * Only four values are stored, matching placeOrder's parameters. Null ones are omitted from
     * the request.
     */
    public void setParams(String checkoutId,String sessionId,RequestContext requestContext,Device device){
      this._checkoutId = checkoutId;
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * Cancels the base task, then the placeOrder transport if the call has started on this port.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getPlaceOrderTransport());
      return cancelled;
    }

    @Override
    protected OrderResponse doInBackground(Void... args) throws IOException, RemoteException, OrderException, SessionExpiredException, UnknownStateException{
      return _portType.placeOrder(_checkoutId,_sessionId,_requestContext,_device);
    }
  }

  /**
   * Background wrapper for startCheckout. Its handler receives the string taken from the reply.
   */
  public static class StartCheckoutRequest extends WebServiceRequest<String>{
    private String _sessionId;
    private RequestContext _requestContext;
    private Device _device;
    private CheckoutPortType _portType;

    public StartCheckoutRequest(String webServiceUrl,WebServiceResponseHandler<String> responseHandler,boolean isFrozenRequest){
      super(responseHandler,isFrozenRequest);
      _portType = new CheckoutPortType(webServiceUrl);
    }

    /**
     * Stores the session, context and device for doInBackground. Null values are left out of the
     * request.
     */
    public void setParams(String sessionId,RequestContext requestContext,Device device){
      this._sessionId = sessionId;
      this._requestContext = requestContext;
      this._device = device;
    }

    /**
     * Cancels the base task, then the startCheckout transport created by this request's port, if
     * any.
     */
    @Override
    public boolean cancel(boolean interrupt){
      boolean cancelled = super.cancel(interrupt);
      TransportUtil.cancelAsync(_portType.getStartCheckoutTransport());
      return cancelled;
    }

    /**
     * Runs startCheckout with the stored values. SessionExpiredException and RemoteException reach
     * the base class unchanged.
     */
    @Override
    protected String doInBackground(Void... args) throws IOException, RemoteException, SessionExpiredException{
      return _portType.startCheckout(_sessionId,_requestContext,_device);
    }
  }
}
