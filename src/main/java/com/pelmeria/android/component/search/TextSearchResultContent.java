/*
 * Selects which kinds of text search results to include; the combined value reports true for both
 * articles and departments.
 */
package com.pelmeria.android.component.search;

public enum TextSearchResultContent {

	ARTICLE, DEPARTMENT, ARTICLE_AND_DEPARTMENT;

	public boolean includesArticles() {
		return (this == ARTICLE) || (this == ARTICLE_AND_DEPARTMENT);
	}

	public boolean includesDepartments() {
		return (this == DEPARTMENT) || (this == ARTICLE_AND_DEPARTMENT);
	}

}
