/*
 * Builds dynamic proxies for an interface whose calls are handled by a RemoteInvocationHandler
 * holding the shared RPC channel, the registry, the interface type, a timeout and a retry value.
 * The factory methods chain: createProxy supplies a timeout of 30, createProxyWithTimeout supplies
 * a retry of 10, and createProxyWithTimeoutAndRetry builds the proxy. quit closes the channel that
 * every proxy from this service uses.
 */
package com.pelmeria.android.ifxcore.remoting;

import com.pelmeria.utils.reflect.NamedResourceRegistry;

import java.lang.reflect.Proxy;

/**
 * Creates proxies that forward calls on an interface through the RPC channel.
 */
public class RemotingService {
	
	private final RPC _rpc;
	private final NamedResourceRegistry _namedResourceRegistry;

	public RemotingService(RPC rpc, NamedResourceRegistry namedResourceRegistry) {
		_rpc = rpc;
		_namedResourceRegistry = namedResourceRegistry;
	}
	
	public <T> T createProxy(Class<T> type) {
		if (_rpc == null) {
			throw new IllegalStateException();
		}
		return createProxyWithTimeout(type, 30);
	}
	
	public <T> T createProxyWithTimeout(Class<T> type, double timeout) {
		if (_rpc == null) {
			throw new IllegalStateException();
		}
		return createProxyWithTimeoutAndRetry(type, timeout, 10);
	}

	public <T> T createProxyWithTimeoutAndRetry(Class<T> type, double timeout, double retry) {
		if (_rpc == null) {
			throw new IllegalStateException();
		}
		// The proxy implements both the requested interface and Cancelable, so callers may cast it
		// to Cancelable. The cast is unchecked because newProxyInstance returns Object.
		@SuppressWarnings("unchecked")
		T instance = (T)Proxy.newProxyInstance(type.getClassLoader(),
											   new Class[]{type, Cancelable.class},
											   new RemoteInvocationHandler<>(_rpc,
											   					   _namedResourceRegistry,
											   					   type,
											   					   timeout,
											   					   retry));
		return instance;
	}
	
	/**
	 * Closes the underlying RPC channel.
	 */
	public void quit() {
		_rpc.close();
	}

}
