package com.pelmeria.android.component.info.test;

import com.pelmeria.android.ifxcore.remoting.RPCBusinessException;
import com.pelmeria.utils.reflect.NamedResource;

/**
 * Represents a business error of a {@link PingService}.
 */
@NamedResource
public class PingException extends RPCBusinessException
{
}
