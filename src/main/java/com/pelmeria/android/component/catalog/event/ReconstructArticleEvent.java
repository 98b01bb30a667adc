/*
 * Serializable, trackable event that carries an article id and, optionally, the loaded Article.
 * The Article field is transient, so only the id is serialized. getArticle reloads the article
 * synchronously on first access after that, blocking the calling thread. The track context has no
 * default and starts null.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class ReconstructArticleEvent implements TrackableEvent, Serializable
{
//region constants
	private static final long serialVersionUID = 1L;
//endregion

//region fields
	private Ident32 _articleId;
	private transient Article _article;
	private TrackContext _trackContext;
//endregion

//region constructors
	public ReconstructArticleEvent(Article article)
	{
		// Goes through setArticle so the id is taken from the article; a null article leaves the
		// id null.
		this.setArticle(article);
	}

	public ReconstructArticleEvent(Ident32 articleId)
	{
		_articleId = articleId;
	}
//endregion

//region properties
	public Article getArticle()
	{
		// Lazy load with caching, used after deserialization or when the event was built from an
		// id alone.
		if (_article == null )
		{
			_article = Article.loadSynchronously(_articleId);
		}
		return _article;
	}

	public void setArticle(final Article value)
	{
		_article = value;
		// Null clears the cached article but keeps the previous id, so a later getArticle reloads
		// that id.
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
		return "ReconstructArticleEvent [_articleId=" + _articleId + "]";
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
