/*
 * Runs attribute searches one at a time: each request is queued, and a new search starts only when
 * none is running. The completion callback clears the running flag and starts the next queued
 * search before handing the result to the caller's listener.
 */
package com.pelmeria.android.component.search.attribute.model;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;

import java.util.LinkedList;
import java.util.Queue;

public class SerialQueryExecutor
{
	private static SerialQueryExecutor _instance;
	/**
	 * True from the start of a search until its callback runs; guarded by this object's monitor.
	 */
	private boolean _isSearching;

	private Queue<Task> _tasks = new LinkedList<>();

	public static SerialQueryExecutor getInstance()
	{
		if (_instance == null) {
			_instance = new SerialQueryExecutor();
		}
		return _instance;
	}

	private SerialQueryExecutor()
	{
	}

	public synchronized void executeAttributeSearch(
			AttributeSearchQuery query, AttributeSearchResultListener resultListener
	) {
		Task task = new Task(query, resultListener);
		_tasks.add(task);
		doTasks();
	}

	private synchronized void doTasks()
	{
		if (!_isSearching) {
			// An empty queue leaves the executor idle until the next request.
			final Task task = _tasks.poll();
			if (task != null) {
				_isSearching = true;
				App.getInstance().getCoreService().getResourceManager().attributeSearch(task.getQuery(), new AttributeSearchResultListener(){
					@Override
					public void attributeSearchFinished(@NonNull AttributeSearchResult result)
					{
						// The flag and queue are changed under the executor's lock, while the
						// caller's listener is called outside it.
						synchronized (SerialQueryExecutor.this) {
							_isSearching = false;
							doTasks();
						}
						task.getListener().attributeSearchFinished(result);
					}
				});
			}
		}
	}

	private static class Task
	{
		private AttributeSearchQuery _query;
		private AttributeSearchResultListener _listener;

		private Task(AttributeSearchQuery query, AttributeSearchResultListener resultListener)
		{
			_query = query;
			_listener = resultListener;
		}

		public AttributeSearchResultListener getListener()
		{
			return _listener;
		}

		public AttributeSearchQuery getQuery()
		{
			return _query;
		}
	}
}
