/*
 * Holds the configuration of one synced resource: id, name, key type, storage, URLs, sync
 * strategies, fallback and also-update links, and its entity class. A ResourceSerializer built in
 * the constructor does the reading, writing and instantiation, and subclass registration adds
 * uid-to-class mappings to it. Models are found in a ModelRegistry keyed by entity class, and each
 * lookup then passes through the OverrideClassRegistry obtained from ResourceSerializer, so a
 * registered replacement class wins.
 */
package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.resources.LargeObjectRef;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyNoSync;

import java.io.IOException;
import java.util.HashMap;

@SuppressWarnings("unused")
public class Resource {
	public static final boolean DEBUG = false;
	/**
	 * Sentinel for the fallback and also-update ids; the constructor starts both at this value and
	 * hasAlsoUpdateResource compares against it.
	 */
	public static final int NO_RESOURCE_ID = -1;
	public static final int NO_DOMAIN_ID = 65535;
	
	/**
	 * Built once in the constructor from the resource class and field configuration; the
	 * serialize, deserialize and createInstance methods delegate to it, and subclass registration
	 * writes uid mappings into it.
	 */
	private ResourceSerializer _resourceSerializer;
	private String[] _acceptedContentTypes;
	private boolean _deleteVariantsOnSync;
	private boolean _progressReportEnabled;
	private String _url;
	private String _allUrl;
	private String _bulkUrl;
	private int _resourceId;
	private int _alsoUpdateResourceId;
	private KeyDerivationMode _resourceAlsoUpdateMode;
	private int _fallbackResourceId;
	private KeyDerivationMode _resourceFallbackMode;
	private String _fallbackVariant;
	private int _keyType;
	private int _refreshAge;
	private InsertionOrder _insertionOrder;
	private boolean _external;
	/**
	 * Both sync strategies are filled lazily: a null value, whether never set or set to null, is
	 * replaced by SyncStrategyNoSync.getStrategy() on the next get.
	 */
	private SyncStrategy _initSyncStrategy;
	private SyncStrategy _updateSyncStrategy;
	private BidiSyncMode _bidiSyncMode;
	private String _name;
	@SuppressWarnings("rawtypes")
	private Class _clazz;
	private StorageDescriptor _storageDescriptor;
	private FieldConfiguration _fieldConfig;
	private ModelRegistry _modelRegistry;
	

	public Resource(int resourceId, 
					@NonNull String name, 
					@Nullable StorageDescriptor descriptor, 
					int keyType,	
					@NonNull Class<?> clazz) throws ConfigurationException
	{
		this(resourceId, name, descriptor, keyType, clazz, null);
	}
	
    public Resource(int resourceId,
                    @NonNull String name,
                    @Nullable StorageDescriptor descriptor,
                    int keyType,
                    @NonNull Class<?> clazz,
                    @Nullable FieldConfiguration fieldConfig) throws ConfigurationException
	{
		// Defaults come first: no fallback, no also-update resource and no insertion order, each
		// changeable later by its setter.
		_fallbackResourceId = NO_RESOURCE_ID;

        _insertionOrder = InsertionOrder.NONE;

        _alsoUpdateResourceId = NO_RESOURCE_ID;

	    _name = name;
		_clazz = clazz;
		_resourceId = resourceId;
		_storageDescriptor = descriptor;
		_keyType = keyType;
		_fieldConfig = fieldConfig;
		// delete variants on sync if variants are active
		_deleteVariantsOnSync = Ident.hasVariants(_keyType);
		_acceptedContentTypes = new String[] { "application/octet-stream" };
		_resourceSerializer = new ResourceSerializer(clazz, fieldConfig);
	}
	
	/**
	 * Static: returns the registry held by ResourceSerializer rather than one owned by this
	 * Resource; getSubTypesRegistry works the same way.
	 */
	public static OverrideClassRegistry getOverrideClassRegistry() {
		return ResourceSerializer.getOverrideClassRegistry();
	}
	
	public static MultiTypeSubclassRegistry getSubTypesRegistry() {
		return ResourceSerializer.getSubTypesRegistry();
	}
	
	/* Model Getters/Setters */
	public static class ModelRegistry {
		/**
		 * Keyed by entity class, valued by model class; registering an entity class again replaces
		 * its earlier model.
		 */
		private HashMap<Class<?>, Class<?>> _modelMap = new HashMap<Class<?>, Class<?>>();

		/**
		 * Arguments come as (model, entity) while the map is keyed by entity, so swapping them
		 * would key the map by the model class instead.
		 */
		public void registerModelClass(Class<?> modelClass, Class<?> entityClass) {
			_modelMap.put(entityClass, modelClass);
		}
		
		public Class<?> getModelClass(Object object) {
			// Looks up by the exact runtime class, so an instance of an unregistered subclass
			// finds nothing even when its parent class is registered; a null object throws
			// NullPointerException.
			Class<?> entityClass = object.getClass();
			return getModelClass(entityClass);
		}
		
		public Class<?> getModelClass(Class<?> entityClass) {
			return _modelMap.get(entityClass);
		}
	}
	
	/**
	 * Convenience method for ResourceSerializer.createInstance
	 */
	public Object createInstance(ResourceReader decoder)
			throws IOException, SerializationException {
		return _resourceSerializer.createInstance(decoder);
	}

	
	/**
	 * Convenience method for ResourceSerializer.deserializeInstance
	 */
	public void deserializeInstance(Object object, ResourceReader decoder)
			throws IOException, SerializationException {
		_resourceSerializer.deserializeInstance(object, decoder);
	}

	
	/**
	 * Convenience method for ResourceSerializer.serializeInstance
	 */
	public void serializeInstance(Object object, ResourceWriter writer)
			throws IOException, SerializationException {
		_resourceSerializer.serializeInstance(object, writer);
	}

	
    public String[] getAcceptedContentTypes() {
        return _acceptedContentTypes;
    }

    public void setAcceptedContentTypes(final String[] acceptTypes) {
        _acceptedContentTypes = acceptTypes;
    }
    
	@Nullable
	public String getFallbackVariant() {
		return _fallbackVariant;
	}

	public void setFallbackVariant(String variant) {
		_fallbackVariant = variant;
	}

	public int getFallbackResourceId() {
		return _fallbackResourceId;
	}

    @Nullable
    public KeyDerivationMode getResourceFallbackMode() {
        return _resourceFallbackMode;
    }
	
    public int getResourceFallbackModeOrdinal()
    {
        // An unset mode yields 0, the same as the first KeyDerivationMode constant, so this value
        // alone cannot tell unset from that constant; the also-update and bidi ordinal getters
        // follow the same rule.
        return _resourceFallbackMode != null ? _resourceFallbackMode.ordinal() : 0;
    }

	/**
	 * Id and mode are stored together; a null mode is accepted and later reads as ordinal 0.
	 */
	public void setFallbackResourceId(int fallbackId, KeyDerivationMode mode) {
		_fallbackResourceId = fallbackId;
        _resourceFallbackMode = mode;
	}

	public @Nullable
	FieldConfiguration getFieldConfig() {
		return _fieldConfig;
	}


    public int getKeyType() {
        return _keyType;
    }


	public boolean hasLargeObjects() {
		// Decided from the resource class, not an instance: true when it is LargeObjectRef or a
		// subtype of it.
		return LargeObjectRef.class.isAssignableFrom(_clazz);
	}


	public boolean isMaintainInsertionOrder() {
		// Any value other than NONE counts as maintaining order, including null if the setter was
		// given null.
		return InsertionOrder.NONE != _insertionOrder;
    }

	
	public InsertionOrder getMaintainInsertionOrder() {
		return _insertionOrder;
	}


	public void setMaintainInsertionOrder(final InsertionOrder insertionOrder) {
		_insertionOrder = insertionOrder;
    }
    
	public @NonNull String getName() {
		return _name;
	}
	
	@NonNull
	public Class<?> getResourceClass() {
		return _clazz;
	}

	@NonNull
	public String getResourceClassName() {
		// Swaps each dot for a slash through a regex with the dot escaped, e.g. a.b.Item becomes
		// a/b/Item; a nested class keeps its $ separator.
		return _clazz.getName().replaceAll("\\.", "/");
	}


	public @Nullable StorageDescriptor getStorageDescriptor() {
		return _storageDescriptor;
	}


	public void setAlsoUpdateResourceId(int alsoUpdateResourceId, KeyDerivationMode mode) {
		_alsoUpdateResourceId = alsoUpdateResourceId;
        _resourceAlsoUpdateMode = mode;
	}


	public int getAlsoUpdateResourceId() {
		return _alsoUpdateResourceId;
	}


    public int getResourceAlsoUpdateModeOrdinal()
    {
        return _resourceAlsoUpdateMode != null ? _resourceAlsoUpdateMode.ordinal() : 0;
    }


	public boolean hasAlsoUpdateResource() {
		// Depends on the id only; no mode needs to have been set for this to return true.
		return _alsoUpdateResourceId != NO_RESOURCE_ID;
	}


	public Ident getAlsoUpdateKey(final Ident key) {
		// SAME_KEY returns the caller's key unchanged; if no mode was ever set, switching on null
		// throws NullPointerException.
		switch (_resourceAlsoUpdateMode) {
        case SAME_KEY:
            return key;
		default:
            throw new RuntimeException("not implemented yet");
        }
	}


	public int getResourceId() {
		return _resourceId;
	}
	

	public boolean isExternal() {
		return _external;
	}

	public void setExternal(boolean external) {
		_external = external;
	}
	
	public SyncStrategy getInitSyncStrategy() {
		if (null == _initSyncStrategy)
			_initSyncStrategy = SyncStrategyNoSync.getStrategy(); 
		return _initSyncStrategy;
	}

	public void setInitSyncStrategy(SyncStrategy syncStrategy) {
		_initSyncStrategy = syncStrategy;
	}

	public SyncStrategy getUpdateSyncStrategy() {
		if (null == _updateSyncStrategy)
			_updateSyncStrategy = SyncStrategyNoSync.getStrategy(); 
		return _updateSyncStrategy;
	}

	public void setUpdateSyncStrategy(SyncStrategy syncStrategy) {
		_updateSyncStrategy = syncStrategy;
	}

    public BidiSyncMode getBidiSyncMode() {
        return _bidiSyncMode;
    }

    public int getBidiSyncModeOrdinal()
    {
        return _bidiSyncMode != null ? _bidiSyncMode.ordinal() : 0;
    }

	public void setBidiSyncMode(BidiSyncMode syncMode) {
		_bidiSyncMode = syncMode;
	}
	
	public boolean isProgressReportEnabled() {
		return _progressReportEnabled;
	}

	public void setProgressReportEnabled(boolean progressReportEnabled) {
		_progressReportEnabled = progressReportEnabled;
	}

	
	public int getRefreshAge() {
		return _refreshAge;
	}


	public void setRefreshAge(int refreshAge) {
		_refreshAge = refreshAge;
	}


	public @Nullable String getUrl() {
		return _url;
	}


	public void setUrl(String url) {
		_url = url;
	}


	public @Nullable String getAllUrl() {
		return _allUrl;
	}


	public void setAllUrl(String allUrl) {
		_allUrl = allUrl;
	}


	public @Nullable String getBulkUrl() {
		return _bulkUrl;
	}


	public void setBulkUrl(String bulkUrl) {
		_bulkUrl = bulkUrl;
	}


	public boolean isDeleteVariantsOnSync() {
		return _deleteVariantsOnSync;
	}


	public void setDeleteVariantsOnSync(boolean deleteVariantsOnSync) {
		_deleteVariantsOnSync = deleteVariantsOnSync;
	}

	
	@SuppressWarnings({"rawtypes", "unchecked"})
	public @Nullable Class<?> getModelClass() {		
		// Model of the resource class itself, passed through the override registry; when none is
		// registered the lookup yields null and getOverrideClass hands that null back.
		Class modelClass = getModelRegistry().getModelClass(_clazz);
		return getOverrideClassRegistry().getOverrideClass(modelClass);		
	}
	
	
	public void setModelClass(Class<?> model) {
		getModelRegistry().registerModelClass(model, _clazz);
	}
	
	
	public void registerSubModel(@NonNull Class<?> model, @NonNull Class<?> subclass) {
		// Registers the model under another entity class; nothing checks that subclass relates to
		// the resource class.
		getModelRegistry().registerModelClass(model, subclass);
	}
	
	
	/**
	 * registers a subclass and a model for this resource
	 * 
	 * @param uid of subclass
	 * @param model model class for the subclass
	 * @param subClass subclass to register
	 * @param config optional configuration for serialization of subClass
	 * @throws ConfigurationException
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public <T> void registerSubClassAndModel(int uid, @NonNull Class<?> model, @NonNull Class<T> subClass, 
				@Nullable FieldConfiguration config) throws ConfigurationException {	
		// check / register again
		Class curSubClass = _resourceSerializer.getSubClass(uid);
		// If the uid already maps to a different class, the old class is redirected to the new one
		// in the override registry, so lookups that still name the old class resolve to the new
		// one; registering the same class again skips this, and the serializer mapping is then
		// replaced either way.
		if (curSubClass != null && curSubClass != subClass) {
			getOverrideClassRegistry().setOverrideClass(curSubClass, subClass);
		}
		_resourceSerializer.setSubClass(uid, subClass, config);		
		// The model is keyed by the new subclass, not by a class it replaced.
		getModelRegistry().registerModelClass(model, subClass);		
	}
	
	/**
	 * registers a subclass for this resource
	 * 
	 * @param uid of subclass
	 * @param subClass subclass to register
	 * @param config optional configuration for serialization of subClass
	 * @throws ConfigurationException
	 */
	@SuppressWarnings({"rawtypes", "unchecked"})
	public <T> void registerSubClass(int uid, @NonNull Class<T> subClass, 
				@Nullable FieldConfiguration config) throws ConfigurationException {	
		// check / register again
		Class curSubClass = _resourceSerializer.getSubClass(uid);
		// Same re-registration handling as registerSubClassAndModel, but no model is recorded.
		if (curSubClass != null && curSubClass != subClass) {
			getOverrideClassRegistry().setOverrideClass(curSubClass, subClass);
		}
		_resourceSerializer.setSubClass(uid, subClass, config);		
	}

	
	/**
	 * Returns the model class registered for the class of the given object
	 *  
	 * @param object entity whose model class is looked up
	 * @return null if no model class is registered
	 */
	public @Nullable Class<?> getModelClass(Object object) { 
		// Exact runtime class lookup followed by the override; a null object throws
		// NullPointerException here, which instantiateModel avoids by checking first.
		Class<?> modelClass = getModelRegistry().getModelClass(object);
		return getOverrideClassRegistry().getOverrideClass(modelClass);
	}
	
	
	/* Instance Methods */
	public ResourceModel<?> instantiateModel(Object object) {
		try {
			Class<?> modelClass;
			// A null object falls back to the model registered for the resource class itself.
			if(object == null) {
				modelClass = getModelClass();
			}
			else {
				modelClass = getModelClass(object);
			}
			// Covers both paths: no model for the entity class, or for the resource class, ends
			// here.
			if (modelClass == null) {
				throw new RuntimeException("No model configured for resource " + getName());
			}
            // Reflective creation needs an accessible no-argument constructor; a registered class
            // that is not a ResourceModel fails this cast with ClassCastException.
            ResourceModel<?> model = (ResourceModel<?>)modelClass.newInstance();
        	model.setResourceId(getResourceId());
        	return model;
		} catch (InstantiationException e) {
			throw new RuntimeException("Could not instantiate model for resource " + getName() + ": " + e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Could not instantiate model for resource " + getName() + ": " + e.getMessage(), e);
		}
	}
	
	/**
	 * Instantiates the resource class.
	 * Throws if it is a polymorphic base class or cannot be instantiated.
	 */
	public Object createInstance() {
		Class<?> clazz = _resourceSerializer.getClazz();
		if (_resourceSerializer.isPolymorphicBase()) {
			throw new RuntimeException("Cannot instantiate polymorphic base class " + clazz.getName());
		}
		
		try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException(
					"Could not instantiate class: " + clazz.getName() + ": " + e.getMessage(), e);
		} 
	}
	
	
	/**
	 * Instantiates the resource class if it is assignable to preferredClass,
	 * otherwise the override class registered for preferredClass.
	 *  
	 * @param preferredClass class which the created instance must be assignable to
	 */
	@SuppressWarnings("unchecked")
	public <T> T createInstance(Class<T> preferredClass) {
		Class<?> clazz = _resourceSerializer.getClazz();
		// If the resource class fits preferredClass it is used, unless it is a polymorphic base;
		// otherwise the override for preferredClass is used, which is preferredClass itself when
		// none is set. E.g. resource class Item with preferredClass Object creates an Item, while
		// an unrelated Foo with no override creates a Foo.
		if (preferredClass.isAssignableFrom(clazz)) {
			if (_resourceSerializer.isPolymorphicBase()) {
				throw new RuntimeException("Cannot instantiate polymorphic base class " + clazz.getName());
			}
		}
		else {
			// try to find an override class 
			clazz = getOverrideClassRegistry().getOverrideClass(preferredClass);
		}
		
		T object;
		try {
			object = (T)clazz.newInstance();
		} catch (Exception e) {
			// The message names preferredClass even when the resource class was the one
			// instantiated.
			throw new RuntimeException(
					"Could not instantiate class: " + preferredClass.getName() + ": " + e.getMessage(), e);
		}
		
		return object;
	}
	
	/* Setter and Getter */
	public ModelRegistry getModelRegistry() {
		// Created on first use, so each Resource gets its own registry unless setModelRegistry
		// installs a shared one.
		if (null == _modelRegistry)
			_modelRegistry = new ModelRegistry(); 
		return _modelRegistry;
	}

	/**
	 * Replacing the registry drops models registered on the previous one; passing null makes the
	 * next get create a fresh one.
	 */
	public void setModelRegistry(ModelRegistry modelRegistry) {
		_modelRegistry = modelRegistry;
	}

}
