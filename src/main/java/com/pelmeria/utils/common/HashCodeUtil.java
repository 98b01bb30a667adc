package com.pelmeria.utils.common;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * Collected methods which allow easy implementation of <code>hashCode</code>.
 * <P>
 * 	Example use case :
 * 	<pre>
 * 	public int hashCode() {
 * 		int result = HashCodeUtil.SEED;
 * 		//collect the contributions of various fields
 * 		result = HashCodeUtil.hash(result, fPrimitive);
 * 		result = HashCodeUtil.hash(result, fObject);
 * 		result = HashCodeUtil.hash(result, fArray);
 * 		return result;
 * 	}
 * </pre>
 * 
 */
public final class HashCodeUtil {
	
	/**
	 * Starting value for a hashCode chain; each hash call multiplies the running result by 37
	 * before adding the field's contribution.
	 */
	public static final int SEED = 23;
	
	/**
	 * booleans.
	 */
	public static int hash(int aSeed , boolean aBoolean) {
		return firstTerm( aSeed ) + (aBoolean ? 1 : 0);
	}

	/**
	 * chars.
	 */
	public static int hash( int aSeed , char aChar) {
		return firstTerm(aSeed) + (int)aChar;
	}

	/**
	 * ints.
	 */
	public static int hash( int aSeed , int aInt ) {
		/*
		* Implementation Note
		* Note that byte and short are handled by this method, through
		* implicit conversion.
		*/
		return firstTerm(aSeed) + aInt;
	}

	/**
	 * longs.
	 */
	public static int hash( int aSeed , long aLong ) {
		// Folds the high 32 bits into the low 32 so both halves affect the result, the same
		// folding Long.hashCode uses.
		return firstTerm(aSeed)  + (int)( aLong ^ (aLong >>> 32) );
	}

	/**
	 * floats.
	 */
	public static int hash(int aSeed , float aFloat) {
		// Goes through the raw bit pattern, so 0.0f and -0.0f hash differently while NaN values
		// with equal bits hash alike.
		return hash( aSeed, Float.floatToIntBits(aFloat) );
	}

	/**
	 * doubles.
	 */
	public static int hash(int aSeed , double aDouble) {
		return hash( aSeed, Double.doubleToLongBits(aDouble) );
	}

	/**
	 * byte arrays.
	 */
	public static int hash(int aSeed , byte[] aBytes) {
		// Arrays.hashCode returns 0 for a null array, so a null array contributes the same as an
		// empty slot.
		return firstTerm(aSeed) + Arrays.hashCode(aBytes);
	}

	/**
	 * int arrays.
	 */
	public static int hash(int aSeed , int[] aInts) {
		return firstTerm(aSeed) + Arrays.hashCode(aInts);
	}

	/**
	 * <tt>aObject</tt> is a possibly-null object field.
	 *
	 * If <tt>aObject</tt> is an array, then each element may be a primitive
	 * or a possibly-null object.
	 */
	public static int hash(int aSeed , Object aObj) {
		int result = aSeed;
		// A null field contributes 0, so null and a field whose hashCode is 0 are
		// indistinguishable.
		if (aObj == null) {
		result = hash(result, 0);
		} else if ( !isArray(aObj) ) {
		result = hash(result, aObj.hashCode());
		} else {
		// Arrays are walked element by element, so two arrays with equal contents hash alike even
		// though arrays use identity hashCode.
		int length = Array.getLength(aObj);
			for ( int idx = 0; idx < length; ++idx ) {
				Object item = Array.get(aObj, idx);
				//recursive call!
				result = hash(result, item);
			}
		}
		return result;
	}

	/**
	 * Hashes the values of all declared fields of <tt>aObj</tt> and its superclasses.
	 * Array elements are hashed recursively.
	 */
	public static int hashFields(int aSeed , Object aObj) {
		int result = aSeed;
		if (aObj == null) {
			result = hash(result, 0);
		} else if ( !isArray(aObj) ) {
			// Walks the class and every superclass up to Object, including static fields, because
			// getDeclaredFields returns them too.
			Class clazz = aObj.getClass();
			while (clazz != null) {
				try {
					Field[] fields = clazz.getDeclaredFields();
					for (int idx = 0, length = fields.length; idx < length; ++idx ) {
						Field field = fields[idx];
						field.setAccessible(true);
						Object fieldValue = field.get(aObj);
						// Field values are hashed with hash, not hashFields, so nested objects
						// contribute their own hashCode rather than their fields.
						result = hash(result, fieldValue);
					}
					clazz = clazz.getSuperclass();
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
					// On a reflection failure the partial result so far is returned instead of
					// throwing.
					return result;
				} catch (IllegalAccessException ex) {
					ex.printStackTrace();
					return result;
				}
			}
		} else {
			int length = Array.getLength(aObj);
			for ( int idx = 0; idx < length; ++idx ) {
				    Object item = Array.get(aObj, idx);
				    // Elements of a top-level array are hashed by their fields, recursing through
				    // nested arrays too.
				    result = hashFields(result, item);
			}
		}
	    return result;
	}

	private static final int fODD_PRIME_NUMBER = 37;

	private HashCodeUtil() {
		// empty - prevent construction
	}

	private static boolean isArray(Object aObj) {
		return aObj.getClass().isArray();
	}

	private static int firstTerm( int aSeed ){
		return fODD_PRIME_NUMBER * aSeed;
	}
}
