package com.pelmeria.android.ifxcore;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.domain.DomainKey;
import com.pelmeria.android.ifxcore.jni.JNIDomainKey;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.List;

@SuppressLint("UseSparseArrays")
public class Domain
{
	/**
	 * Marks the absence of a domain id; Resource.NO_DOMAIN_ID uses 65535 instead.
	 */
	public static final int NO_DOMAIN_ID = -1;
	
	private DomainKey _key;
	private int[] _resourceIds;
	private int[] _indexIds;
	/**
	 * Empty until setSyncedVariants is called, so lookups for a resource that was never set return
	 * null.
	 */
	private HashMap<Integer, List<String>> _syncedVariantsByResourceId;

	
	/**
	 * Constructor with a given domain key.
	 * 
	 * @param key Key of this domain.
	 * @param resourceIds Resource IDs included in the domain.
	 * @param indexIds Index IDs included in the domain.
	 */
    public Domain(DomainKey key, @NonNull int[] resourceIds, @Nullable int[] indexIds)
	{
        ValidationUtil.validateNotNull(resourceIds, "resourceIds");
        ValidationUtil.validateNotNull(key, "domainKey");
        _key = key;
		_resourceIds = resourceIds;
		_indexIds = indexIds;
		_syncedVariantsByResourceId = new HashMap<>();
	}

	/**
	 * Constructor, domain key created from the given id.
	 * 
	 * @param id Id of this domain.
	 * @param resourceIds Resource IDs included in the domain.
	 * @param indexIds Index IDs included in the domain.
	 */
    public Domain(int id, @NonNull int[] resourceIds, @Nullable int[] indexIds)
	{
        ValidationUtil.validateNotNull(resourceIds, "resourceIds");
        // Unlike the key constructor, this one builds its own key, so a null key cannot happen
        // here.
        _key = JNIDomainKey.withId(id);
		_resourceIds = resourceIds;
		_indexIds = indexIds;
        _syncedVariantsByResourceId = new HashMap<>();
	}

	/**
	 * @param syncedVariants List of synced variants found in the DB variant table
	 * @param resourceId Id of resource the variants belong to
	 */
	public void setSyncedVariants(List<String> syncedVariants, int resourceId)
	{
		// Calling again for the same resourceId replaces the earlier list, and the list is stored
		// as given.
		_syncedVariantsByResourceId.put(resourceId, syncedVariants);
	}


	/**
	 * Returns the array passed to the constructor; changes made through it show up in this domain.
	 */
	public int[] getResourceIds() {
		return _resourceIds;
	}


	public int[] getIndexIds() {
		return _indexIds;
	}
    
    
    public DomainKey getKey()
    {
        return _key;
    }


    /**
     * Retrieve the id of the domain key
     *
     * @return Domain identifier
     */
    @Deprecated
    public int getId()
    {
        return getKey().getId();
    }

	/**
	 * @return Map containing the synced variants per resourceId
	 */
	public HashMap<Integer, List<String>> getSyncedVariantsByResourceId()
	{
		// Returns the live map, so changes made through it affect this domain.
		return _syncedVariantsByResourceId;
	}

	/**
	 * @param resourceId Id of resource for which to return the synced variants
	 * @return Array containing the synced variants for resourceId, or null if none are set
	 */
	public String[] getSyncedVariantsForResourceId(int resourceId)
	{
		List<String> syncedVariants = _syncedVariantsByResourceId.get(resourceId);

		if (syncedVariants == null)
			return null;

		// Each call returns a new array, so changing it does not touch the stored list.
		return syncedVariants.toArray(new String[syncedVariants.size()]);
	}
}
