/*
 * Lets a copy be made in Java instead of through a serialization round trip.
 */
package com.pelmeria.android.ifxcore;

/**
 * A resource instance that copies itself; ResourceModel then uses clone() instead of a
 * serialization round trip.
 */
public interface IFXCloneable extends Cloneable
{
	Object clone() throws CloneNotSupportedException;
}
