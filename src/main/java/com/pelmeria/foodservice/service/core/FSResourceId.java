/*
 * Resource id constants for the two food-service resources that FSCoreServiceConfig creates and
 * lists in its shop domain.
 */
package com.pelmeria.foodservice.service.core;

public class FSResourceId {

    public static final int ARTICLE_PREDICATE = 301;
    public static final int ARTICLE_UNIT = 303;

}
