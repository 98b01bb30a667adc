/*
 * Runs a task once, after the next update reported by the attribute search model. execute stores
 * the task and registers this object as an observer. The update callback unregisters before
 * running the task, so each instance serves a single task.
 */
package com.pelmeria.android.component.search.attribute.util;

import com.pelmeria.android.component.search.attribute.model.AttributeSearchModel;
import com.pelmeria.android.component.search.attribute.model.AttributeSearchModelObserver;

public class WaitForAttributeSearchExecutor implements AttributeSearchModelObserver {
	private Runnable _runnable;
	private AttributeSearchModel _attributeSearchModel;
	
	public WaitForAttributeSearchExecutor(AttributeSearchModel attributeSearchModel) {
		this._attributeSearchModel = attributeSearchModel;
	}
	
	@Override
	public void onAttributeSearchModelUpdated(AttributeSearchModel attributeSearchModel) {
		// Unregistering first keeps later model updates from running the task again.
		attributeSearchModel.removeObserver(this);
		_runnable.run();
	}
	
	public void execute(Runnable runnable) {
		// A second execute call fails even after the first task has run, because the stored task
		// is never cleared.
		if (_runnable != null) {
			throw new IllegalStateException("Runnable already set");
		}
		_runnable = runnable;
		_attributeSearchModel.addObserver(this, true);
	}
}
