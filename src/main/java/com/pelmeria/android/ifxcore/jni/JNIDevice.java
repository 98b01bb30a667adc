/*
 * Wraps a native object holding device details, built by the native withValues factory.
 */
package com.pelmeria.android.ifxcore.jni;

/**
 * Container for the device information.
 */
public class JNIDevice extends JNIObject
{
	public static native JNIDevice withValues(String unitName,
											  String designName,
											  String manufacturer,
											  String deviceType,
											  String cpu,
											  String distribution,
											  int    retinaDisplayRatio);

	/**
	 * Passes the peer to JNIObject, which retains it and registers this proxy in the pool.
	 */
	protected JNIDevice(long peer)
	{
		super(peer);
	}
}
