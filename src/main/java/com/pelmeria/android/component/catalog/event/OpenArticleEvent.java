/*
 * Serializable, trackable request to open an article, holding its id and, optionally, the loaded
 * Article. The Article field is transient, so only the id survives serialization. getArticle then
 * reloads the article synchronously on first access and blocks the calling thread until it has it.
 * The track context starts as Assortment and is written along with the event.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenArticleEvent implements TrackableEvent, Serializable
{
//region constants
	private static final long serialVersionUID = 1L;
//endregion

//region fields
	private Ident32 _articleId;
	private transient Article _article;
	private TrackContext _trackContext = DefaultTrackContext.Assortment;
//endregion

//region constructors
	public OpenArticleEvent(Article article)
	{
		// Goes through setArticle so the id is taken from the article; a null article leaves the
		// id null.
		this.setArticle(article);
	}

	public OpenArticleEvent(Ident32 articleId)
	{
		_articleId = articleId;
	}
//endregion

//region properties
	public Article getArticle()
	{
		// Lazy load with caching: the first call after deserialization, or after the id-only
		// constructor, fetches the article, and later calls reuse it.
		if (_article == null )
		{
			_article = Article.loadSynchronously(_articleId);
		}
		return _article;
	}

	public void setArticle(final Article value)
	{
		_article = value;
		// Passing null clears the cached article but keeps the previous id, so the next getArticle
		// reloads that id.
		if (value != null)
		{
			_articleId = value.getArticleId();
		}
	}
//endregion

//region methods (overridden)
	@Override
	public TrackContext getTrackContext()
	{
		return _trackContext;
	}

	@Override
	public void setTrackContext(final TrackContext trackContext)
	{
		_trackContext = trackContext;
	}

	@Override
	public String toString()
	{
		// Prints only the id, since the article may not be loaded.
		return "OpenArticleEvent [_articleId=" + _articleId + "]";
	}
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
	}
//endregion
}
