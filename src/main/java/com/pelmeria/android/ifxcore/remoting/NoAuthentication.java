/*
 * Runtime method marker: RemoteInvocationHandler sets the request's no-authentication flag when a
 * called method carries it.
 */
package com.pelmeria.android.ifxcore.remoting;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NoAuthentication
{
}
