/*
 * Receives the content used to configure text search results.
 */
package com.pelmeria.android.component.search;

import android.support.annotation.NonNull;

public interface TextSearchResultConfiguration {
	void setTextSearchResultContent(@NonNull TextSearchResultContent textSearchResultContent);
}
