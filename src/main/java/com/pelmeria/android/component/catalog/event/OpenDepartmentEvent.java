/*
 * Serializable, trackable request to open a department, holding its id and, optionally, the loaded
 * Department. The department field is transient, so after deserialization only the id is left.
 * getDepartment then loads it synchronously on first access, blocking the caller. The track
 * context has no default and starts null.
 */
package com.pelmeria.android.component.catalog.event;

import com.pelmeria.android.event.TrackableEvent;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.TrackContext;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class OpenDepartmentEvent implements TrackableEvent, Serializable
{
//region constants
	private static final long serialVersionUID = 1L;
//endregion

//region fields
	private Ident32 _departmentId;
	private transient Department _department;
	private TrackContext _trackContext;
//endregion

//region constructors
	public OpenDepartmentEvent(Department department)
	{
		// Goes through setDepartment so the id is taken from the department; a null department
		// leaves the id null.
		this.setDepartment(department);
	}

	public OpenDepartmentEvent(Ident32 departmentId)
	{
		_departmentId = departmentId;
	}
//endregion

//region properties
	public Department getDepartment()
	{
		// Lazy load with caching, used when the event was built from an id or has just been
		// deserialized.
		if (_department == null)
			_department =  Department.loadSynchronously(_departmentId);

		return _department;
	}

	public void setDepartment(final Department value)
	{
		// A null value keeps the previous id while clearing the cached department, so the next
		// getDepartment reloads by that id.
		if (value != null)
			_departmentId = value.getDepartmentId();

		_department = value;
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
		return "OpenDepartmentEvent [_departmentId=" + _departmentId + "]";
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
