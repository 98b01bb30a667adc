/*
 * Turns a selected list child into an identifier and activates it on the given controller. A
 * Department yields its department id and an Article its article id. Any other object, or a null
 * id, leaves the current activation unchanged.
 */
package com.pelmeria.android.component.catalog.department;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.catalog.ModelListController;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.department.Department;

public class ModelListControllerUtil
{
	public static void selectChild(@NonNull Object child, @NonNull ModelListController proxy)
	{
		Ident32 identifier = null;
		if (child instanceof Department)
			identifier = ((Department)child).getDepartmentId();
		else if (child instanceof Article)
			identifier = ((Article)child).getArticleId();

		if (identifier != null)
			proxy.setActivatedId(identifier);
	}
}
