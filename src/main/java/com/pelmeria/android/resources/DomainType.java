/*
 * Plain constants with no data of their own; declaration order fixes their ordinals.
 */
package com.pelmeria.android.resources;

/**
 * Kind of a domain in the shop configuration list. A configuration whose name is not one of these
 * is a shop, i.e. PRIVATE.
 */
public enum DomainType {
    SHARED,
    PRIVATE,
    USER,
    ANALYTICS
}
