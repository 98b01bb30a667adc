/*
 * Shows the article groups allowed for one slot and lets the user pick one. setArticleGroups must
 * follow onCreateView, because it attaches a new ArticleGroupListAdapter to the list view created
 * there. A click turns the chosen group and the slot into an OpenArticleGroupEvent, passed on
 * through handleEvent. onAppear reports a screen view with the category and context stored by
 * setTrackInfo.
 */
package com.pelmeria.android.component.articleconfigurator;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pelmeria.android.common.viewcontroller.ViewControllerBase;
import com.pelmeria.android.component.articleconfigurator.event.OpenArticleGroupEvent;
import com.pelmeria.android.model.entitylist.EntityList;
import com.pelmeria.android.model.shop.article.ArticleGroup;
import com.pelmeria.android.model.user.position.ConfigArticlePositionSlot;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.ifxshop.R;

public class ArticleGroupListController extends ViewControllerBase implements AdapterView.OnItemClickListener {

	private ListView _listView;
	private EntityList<ArticleGroup> _articleGroupList;
	private ArticleGroupListAdapter _adapter;
	private ConfigArticlePositionSlot _slot;
	/**
	 * Both tracking values stay null unless setTrackInfo is called before the screen appears.
	 */
	private TrackCategory _trackCategory;
	private TrackContext _trackContext;

	@Override
	public String getTitle() {
		return getContext().getString(R.string.article_groups_title);
	}

	@Override
	public void onAppear() {
		super.onAppear();

		// Reports a screen view each time the screen appears, not once per instance.
		getApp().getTracker().trackAppView(_trackCategory, _trackContext);
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);

		_listView = (ListView) view.findViewById(R.id.list);
		_listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A position outside the list yields null. DefaultArticleConfigurationController's
		// open-group handler then pushes nothing.
		ArticleGroup articleGroup = _adapter.getItem(position);

		OpenArticleGroupEvent openArticleGroupEvent = new OpenArticleGroupEvent(articleGroup, _slot);
		handleEvent(openArticleGroupEvent);
	}

	public void setArticleGroups(EntityList<ArticleGroup> list, ConfigArticlePositionSlot slot) {
		_articleGroupList = list;
		_slot = slot;

		// Each call builds a fresh adapter, which subscribes itself to the given list.
		_adapter = new ArticleGroupListAdapter(getContext(), _articleGroupList);
		// Needs _listView, so onCreateView must already have run.
		_listView.setAdapter(_adapter);
	}

	public void setTrackInfo(TrackCategory trackCategory, TrackContext trackContext) {
		_trackCategory = trackCategory;
		_trackContext = trackContext;
	}
}
