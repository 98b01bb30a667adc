/*
 * Business error type for remote calls, declared by placeOrder alongside OrderException.
 */
package com.pelmeria.android.component.checkout.remoting;

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

@NamedResource
public class UnknownStateException extends RPCBusinessException {

}
