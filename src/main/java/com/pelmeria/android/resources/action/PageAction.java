/*
 * Callers reach the target page without knowing the concrete action class.
 */
package com.pelmeria.android.resources.action;

import com.pelmeria.android.resources.page.Page;

/**
 * An action that opens a content page.
 */
public interface PageAction {

    Page getPage();
}
