/*
 * Only one mode exists, so ordinal 0 is the only value ever sent.
 */
package com.pelmeria.android.ifxcore;

/**
 * How the key of a fallback or also-update resource is derived from the key of the resource.
 * Passed to the native side by ordinal.
 */
public enum KeyDerivationMode
{
	SAME_KEY
}
