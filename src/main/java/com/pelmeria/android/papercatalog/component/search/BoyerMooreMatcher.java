package com.pelmeria.android.papercatalog.component.search;

import java.io.UnsupportedEncodingException;

/**
 * An implementation of Boyer-Moore algorithm
 * 
 */
public class BoyerMooreMatcher {
	// The alphabet (e.g. both UTF8, extended ASCII)
	private final int _BASE = 256;
	private byte[] _pattern;
	// the bad-character skip array
	private int[] _occurrence;

	/**
	 * Creates a BoyerMoore pattern from a byte array.
	 * 
	 * @param pattern
	 *            - The byte pattern to search for
	 */
	public BoyerMooreMatcher(byte[] pattern) {
		
		_pattern = pattern;

		// position of rightmost occurrence of c in the pattern
		_occurrence = new int[_BASE];

		// initialize the occurrence array
		for (int j = 0; j < _BASE; j++) {
			// -1 marks a byte absent from the pattern, so a mismatch on it shifts the pattern
			// fully past that position.
			_occurrence[j] = -1;
		}
		for (int j = 0; j < _pattern.length; j++) {
			// Java bytes are signed (-128..127), so adding 128 maps each byte into 0..255 of the
			// table; a later duplicate byte overwrites, leaving the rightmost index.
			_occurrence[_pattern[j] + 128] = j;
		}
	}

	/**
	 * Creates a BoyerMoore pattern from a String, using the platform default charset.
	 * 
	 * @param patternString
	 *            - The pattern to search for.
	 */
	public BoyerMooreMatcher(String patternString) {
		// Uses the platform default charset, so the same string can yield different bytes on
		// different devices.
		this(patternString.getBytes());
	}

	/**
	 * Creates a BoyerMoore pattern from a String, via the specified encoding.
	 * 
	 * @param patternString
	 *            - The pattern to search for.
	 * @param charsetName
	 *            - The charset for converting the pattern to a byte array.
	 */
	public BoyerMooreMatcher(String patternString, String charsetName) {
		this(getBytes(patternString, charsetName));
	}

	/**
	 * Converts a String to byte[] via a given charset name.
	 */
	private static byte[] getBytes(String pattern, String charsetName) {
		try {
			return pattern.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			// Pass along the exception.
			throw new IllegalArgumentException("Unsupported charset for the given pattern.", e);
		}
	}
	
	public String getPatterm() {
		// Decodes with the default charset, regardless of which charset built the pattern.
		return new String(_pattern);
	}
	
	public int getPatternLength() {
		return _pattern.length;
	}
	
	/**
	 * Returns the index within a string of the first occurrence of the specified pattern.
	 */
	public int match(byte[] txt) {
		return match(txt, txt.length, 0);
	}

	public int match(byte[] txt, int length, int offset) {
		int m = _pattern.length;
		int n = length;
		int skip = 0;

		// Only starts where the whole pattern still fits before length are tried; an empty pattern
		// matches at offset.
		for (int i = offset; i <= n - m; i += skip) {
			skip = 0;
			for (int j = m - 1; j >= 0; j--) {
				if (_pattern[j] != txt[i + j]) {
					// Bad-character shift: align the rightmost pattern occurrence of the
					// mismatched text byte; if that occurrence lies right of j the difference is
					// negative, so at least 1 keeps the scan moving.
					skip = Math.max(1, j - _occurrence[txt[i + j] + 128]);
					break;
				}
			}
			// skip stays 0 only when every byte compared equal, meaning a full match at i.
			if (skip == 0) {
				return i;
			}
		}

		// no match
		return -1;
	}

}
