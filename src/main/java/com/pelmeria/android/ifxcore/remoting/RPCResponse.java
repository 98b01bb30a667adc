/*
 * Outcome of one remote call: connection and cancellation state, a technical error, a business
 * exception resolved by type name, and the typed result.
 */
package com.pelmeria.android.ifxcore.remoting;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.Type;

public interface RPCResponse
{
   boolean isConnectionEstablished();
   boolean isCancelled();
   @Nullable
   CoreError getTechnicalError();
   @Nullable
   Exception getBusinessException(NamedResourceRegistry registry);
   <ResultType> ResultType getResult(Class<ResultType> clazz, Type type, NamedResourceRegistry registry) throws Exception;
}
