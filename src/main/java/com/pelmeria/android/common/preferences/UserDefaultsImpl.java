/*
 * Implements UserDefaults on a private SharedPreferences file, adding string encryption through
 * DataProtection and reflective load and save of serializable objects. The component factory
 * injects the Context and then calls assemble(), which must run before any other method because it
 * sets the preferences and DataProtection fields. Each single-value writer opens, fills and
 * applies its own editor, so every write is persisted on its own. save() instead routes all of a
 * serializer's puts through one UserDefaultsEditorImpl and applies them once.
 */
package com.pelmeria.android.common.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.preferences.serializable.UserDefaultsDeserializeException;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializable;
import com.pelmeria.android.common.preferences.serializable.UserDefaultsSerializeException;
import com.pelmeria.android.util.crypt.DataProtection;
import com.pelmeria.android.util.crypt.DataProtectionException;
import com.pelmeria.utils.common.ReflectionUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;

import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Product(path = "commerce", productId = UserDefaults.class)
public class UserDefaultsImpl implements UserDefaults, ComponentAssembly {

  @Inject private Context _context;
  private DataProtection _dataProtection;
  private SharedPreferences _sharedPreferences;
  
  @Override
  public void assemble(@NonNull ComponentFactory factory,
      @NonNull AssemblyContext assemblyContext) {
    _dataProtection = factory.create(DataProtection.class);
    _sharedPreferences = _context.getSharedPreferences(
        UserDefaults.SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
  }

  @Override
  public void clear() {
    // An empty keep list means putKeptValues restores nothing, so every key is removed.
    clearAllExcept(Collections.<String>emptyList());
  }

  @Override
  public void clearAllExcept(@NonNull List<String> keys) {
       SharedPreferences.Editor editor = _sharedPreferences.edit();
       // The snapshot is copied before editor.clear() so that kept values can be written back.
       // Within one editor, clear() takes effect before the puts, so the kept keys survive the
       // apply.
       Map<String, ?> sharedPrefsMap = new HashMap<String, Object>(_sharedPreferences.getAll());
       editor.clear();
       putKeptValues(keys, editor, sharedPrefsMap);
       editor.apply(); 
  }
  
  @Override
  public boolean contains(@NonNull String key) {
    return _sharedPreferences.contains(key);
  }

  @Override
  public void remove(@NonNull String key) {
    // Each call applies its own edit; to change several keys together, use save() with a single
    // editor.
    _sharedPreferences.edit().remove(key).apply();
  }
  
  @Override
  public boolean getBoolean(@NonNull String key, boolean defaultValue) {
    return _sharedPreferences.getBoolean(key, defaultValue);
  }

  @Override
  public int getInt(@NonNull String key, int defaultValue) {
    return _sharedPreferences.getInt(key, defaultValue);
  }

  @Override
  public @Nullable String getString(@NonNull String key) {
    return _sharedPreferences.getString(key, null);
  }

  @Override
  public @Nullable Set<String> getStringSet(@NonNull String key) {
    return _sharedPreferences.getStringSet(key, null);
  }

  @Override
  public @Nullable String getStringAndDecrypt(@NonNull String key)
      throws DataProtectionException {
    // An absent key returns null without calling decrypt; a decrypt failure reaches the caller as
    // DataProtectionException.
    String value = _sharedPreferences.getString(key, null);
    if (value != null) {
      value = _dataProtection.decrypt(value);
    }
    
    return value;
  }

  @Override
  public void putBoolean(@NonNull String key, boolean value) {
    _sharedPreferences.edit().putBoolean(key, value).apply();
  }

  @Override
  public void putString(@NonNull String key, @Nullable String value) {
    _sharedPreferences.edit().putString(key, value).apply();
  }

  @Override
  public void putStringSet(@NonNull String key, @Nullable Set<String> values) {
    _sharedPreferences.edit().putStringSet(key, values).apply();
  }

  @Override
  public void encryptAndPutString(@NonNull String key, @Nullable String value)
      throws DataProtectionException {
    String valueToWrite = value;
    // Encryption runs before any editor is opened, so a DataProtectionException leaves the store
    // untouched.
    if (value != null) {
      valueToWrite = _dataProtection.encrypt(value);
    }
    
    UserDefaultsEditor editor = createEditor();
    editor.putString(key, valueToWrite);
    editor.apply();
  }

  @Override
  public void putInt(@NonNull String key, int value) {
    _sharedPreferences.edit().putInt(key, value).apply();
  }

  @Override
  public <T extends UserDefaultsSerializable> @NonNull T load(
      @NonNull Class<T> clazz) throws UserDefaultsDeserializeException {
    T instance;
    try {
      // Each of the four reflection failures below is wrapped in UserDefaultsDeserializeException,
      // so callers handle one exception type.
      instance = ReflectionUtil.newInstance(clazz);
    } catch (InstantiationException e) {
      throw new UserDefaultsDeserializeException(e);
    } catch (IllegalAccessException e) {
      throw new UserDefaultsDeserializeException(e);
    } catch (NoSuchMethodException e) {
      throw new UserDefaultsDeserializeException(e);
    } catch (InvocationTargetException e) {
      throw new UserDefaultsDeserializeException(e);
    }
    
    // The new instance fills its own fields by reading from this store through the
    // UserDefaultsReader methods.
    instance.deserialize(this);
    
    return instance;
  }

  @Override
  public void save(@NonNull UserDefaultsSerializable userDefaultsSerializable)
      throws UserDefaultsSerializeException {
    // One editor serves the whole serializer, so all its puts become visible together; if
    // serialize throws, apply is skipped and none of them are written.
    UserDefaultsEditor editor = createEditor();
    userDefaultsSerializable.serialize(editor);
    editor.apply();
  }
  
  private void putKeptValues(@NonNull List<String> keys,
      SharedPreferences.Editor editor, Map<String, ?> sharedPrefsMap) {
    // Iterates the snapshot, not the keep list, so kept names absent from the store are ignored.
    // keys.contains is a list lookup, so the cost grows with store size times keep-list size.
    for (String key : sharedPrefsMap.keySet()) {
     
     // Should we keep this?
     if (keys.contains(key)) {
      Object v = sharedPrefsMap.get(key);
     
      // The type checks follow the SharedPreferences value types; Float and Long values are
      // restored even though this class has no writer for them.
      if (v instanceof Integer) {
       editor.putInt(key, (Integer) v);
      } else if (v instanceof String) {
       editor.putString(key, (String) v);
      } else if (v instanceof Boolean) {
       editor.putBoolean(key, (Boolean) v);
      } else if (v instanceof Float) {
       editor.putFloat(key, (Float) v);
      } else if (v instanceof Long) {
       editor.putLong(key, (Long) v);
      } else if (isStringSet(v)) {
       editor.putStringSet(key, (Set<String>)v);
      }
     }
    }
  }
  
  /**
   * True only for a Set whose members are all Strings; an empty Set passes and any non-Set fails.
   */
  private boolean isStringSet(Object value) {
   if (value instanceof Set) {
    for (Object setMember : (Set<?>)value) {
     if (!(setMember instanceof String)) {
      return false;
     }
    }
    
    return true;
   }
   
   return false;
  }

  /**
   * Returns a new editor on each call; the caller must apply() it or its puts are lost.
   */
  private UserDefaultsEditor createEditor() {
    return new UserDefaultsEditorImpl(_sharedPreferences.edit(),
        _dataProtection);
  }

}
