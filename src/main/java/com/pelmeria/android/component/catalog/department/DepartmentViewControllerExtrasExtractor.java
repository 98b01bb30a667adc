/*
 * Reads a department screen's settings from an Intent and supplies a default whenever an extra is
 * missing. getDepartment decides between loading a stored department and building an ad hoc one,
 * depending on whether a department id is present. No value is cached: every getter reads the
 * intent again, so a second getDepartment call runs Department.load or createAdHocDepartment once
 * more.
 */
package com.pelmeria.android.component.catalog.department;

import android.content.Intent;

import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.service.analytics.DefaultTrackCategory;
import com.pelmeria.android.service.analytics.DefaultTrackContext;
import com.pelmeria.android.service.analytics.TrackCategory;
import com.pelmeria.android.service.analytics.TrackContext;
import com.pelmeria.utils.common.IntentUtil;

public class DepartmentViewControllerExtrasExtractor
{
	private Intent _intent;

	public DepartmentViewControllerExtrasExtractor(Intent intent)
	{
		_intent = intent;
	}

	public Ident32 getActivatedId()
	{
		// Returns null when the intent carries no activated id.
		return IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_ACTIVATED_ID, null);
	}

	public Department.Observable getDepartment()
	{
		Ident32 departmentId = IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_DEPARTMENT_ID, null);

		// The id decides the path. An intent with a department id loads that department, and the
		// arrays and title are ignored. An intent with only article ids gets an ad hoc department.
		if (departmentId != null)
			return getDepartmentById(departmentId);
		else
			return createAdHocDepartment();
	}

	public int getListType()
	{
		// Falls back to list type 4 when the extra is absent.
		return IntentUtil.getInt(_intent, DepartmentViewController.EXTRA_LIST_TYPE, 4);
	}

	public TrackCategory getTrackCategory()
	{
		// Missing extras fall back to the Department category and, below, the Assortment context.
		return IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_TRACK_CATEGORY, DefaultTrackCategory.Department);
	}

	public TrackContext getTrackContext()
	{
		return IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_TRACK_CONTEXT, DefaultTrackContext.Assortment);
	}

	private Department.Observable createAdHocDepartment()
	{
		// Missing arrays become empty arrays, so the ad hoc department gets zero articles or
		// subdepartments instead of a null array.
		Ident32[] articleIds = IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_ARTICLE_IDS, new Ident32[0]);
		Ident32[] departmentIds = IntentUtil.getSerializableExtra(_intent, DepartmentViewController.EXTRA_DEPARTMENT_IDS, new Ident32[0]);
		String title = IntentUtil.getString(_intent, DepartmentViewController.EXTRA_TITLE);
		// getString may give null; the ad hoc department always gets a non-null title.
		if (title == null)
		{
			title = "";
		}

		return Department.createAdHocDepartment(title, articleIds, departmentIds).getObservable();
	}

	private Department.Observable getDepartmentById(Ident32 departmentId)
	{
		return Department.load(departmentId);
	}
}
