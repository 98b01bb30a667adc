package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * The general Order exception used to handle order related web service call errors.
 */
@NamedResource
public class OrderException extends RPCBusinessException {

}
