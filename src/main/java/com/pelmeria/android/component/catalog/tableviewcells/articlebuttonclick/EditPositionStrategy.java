/*
 * Opens the position edit dialog for the source position and ignores the article; the source
 * position comes straight from the caller without any check.
 */
package com.pelmeria.android.component.catalog.tableviewcells.articlebuttonclick;

import android.content.Context;

import com.pelmeria.android.component.common.positionedit.PositionDialogFactory;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.user.position.Position;
import com.pelmeria.utils.componentfactory.Factory;

public class EditPositionStrategy extends ArticleButtonClickStrategy
{
	public void onClick(Context context, Article article, Position sourcePosition)
	{
		PositionDialogFactory dialogFactory = Factory.instance.create(PositionDialogFactory.class, context);
		dialogFactory.showPositionEditDialog(context, sourcePosition, _trackCategory, _trackContext, null);
	}
}
