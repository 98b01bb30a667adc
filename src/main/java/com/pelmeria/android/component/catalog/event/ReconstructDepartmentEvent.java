/*
 * Serializable, trackable event that carries a department id and, optionally, the loaded
 * Department. The department field is transient, so only the id survives serialization.
 * getDepartment then loads it synchronously on first access, blocking the caller until it returns.
 * The track context starts null and is serialized with the id.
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

public class ReconstructDepartmentEvent implements TrackableEvent, Serializable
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
	public ReconstructDepartmentEvent(Department department)
	{
		// Goes through setDepartment so the id is taken from the department; a null department
		// leaves the id null.
		this.setDepartment(department);
	}

	public ReconstructDepartmentEvent(Ident32 departmentId)
	{
		_departmentId = departmentId;
	}
//endregion

//region properties
	public Department getDepartment()
	{
		// Lazy load with caching, used after deserialization or when the event was built from an
		// id alone.
		if (_department == null)
			_department =  Department.loadSynchronously(_departmentId);

		return _department;
	}

	public void setDepartment(final Department value)
	{
		_department = value;
		// A null value clears the cached department but keeps the previous id, so the next
		// getDepartment reloads by that id.
		if (value != null)
			_departmentId = value.getDepartmentId();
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
		return "OpenDepartmentInAppCatalogEvent [_departmentId=" + _departmentId + "]";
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
