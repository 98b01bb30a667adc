/*
 * Adapts an observable list of article groups to a ListView, with one text row per group showing
 * its name. The constructor subscribes to the list. Each list update calls notifyDataSetChanged,
 * so the view asks again for the count and the rows of the list's current entities.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelmeria.android.common.lists.items.SimpleTextListItem;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.entitylist.EntityListObserver;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.ifxshop.R;

import java.util.List;

public class ArticleGroupListAdapter extends BaseAdapter implements EntityListObserver<ArticleGroup> {

	private Context _context;
	private EntityList<ArticleGroup> _articleGroupList;

	public ArticleGroupListAdapter(Context context, EntityList<ArticleGroup> articleGroupList) {
		_context = context;
		_articleGroupList = articleGroupList;
		// Subscribing in the constructor ties this adapter to one list for its whole life.
		articleGroupList.addObserver(this, true);
	}

	@Override
	public int getCount() {
		return _articleGroupList.getEntities().size();
	}

	@Override
	public ArticleGroup getItem(int position) {
		List<ArticleGroup> entities = _articleGroupList.getEntities();
		// Out-of-range positions give null. For example, with three groups, position 3 returns
		// null rather than throwing.
		if (position >= 0 && position < entities.size()) {
			return entities.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		long id;

		List<ArticleGroup> entities = _articleGroupList.getEntities();
		if (position >= 0 && position < entities.size()) {
			ArticleGroup articleGroup = entities.get(position);
			// The stable id is the hash of the group's identifier. Positions outside the list get
			// -1.
			id = articleGroup.getId().hashCode();
		} else {
			id = -1;
		}

		return id;
	}

	@Override
	public View getView(int position, View recycledView, ViewGroup parent) {
		// Assumes the ListView asks only for positions below getCount, so that item is a real
		// group.
		ArticleGroup item = getItem(position);

		// A new row is inflated for every call, and recycledView is not reused.
		SimpleTextListItem articleGroupListItem = new SimpleTextListItem(_context, R.layout.list_item_article_group, R.id.text, item.getName(), true, 0);

		return articleGroupListItem.getView();
	}

	@Override
	public void onEntityListUpdated(EntityList<ArticleGroup> articleGroupList) {
		notifyDataSetChanged();
	}
}
