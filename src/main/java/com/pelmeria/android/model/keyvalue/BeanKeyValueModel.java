package com.pelmeria.android.model.keyvalue;

import android.annotation.SuppressLint;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Implementation of the {@link KeyValueModel} that uses the generic reflection approach.
 */
public class BeanKeyValueModel implements KeyValueModel {

	/**
	 * With the no-argument constructor the model reads and writes this object's own getters and
	 * setters, so a subclass can expose its bean properties directly.
	 */
	private Object _bean;

	public BeanKeyValueModel() {
		_bean = this;
	}

	public BeanKeyValueModel(Object bean) {
		_bean = bean;
	}

	@Override
	public boolean getBoolean(String name) {
		Object value = getProperty(_bean, name);
		// An unset property reads as false; a non-Boolean value causes a ClassCastException.
		return value == null ? false : (Boolean) value;
	}

	@Override
	public int getInteger(String name) {
		Object value = getProperty(_bean, name);
		// An unset property reads as 0; a non-Integer value causes a ClassCastException.
		return value == null ? 0 : (Integer) value;
	}

	@Override
	public String getString(String name) {
		Object value = getProperty(_bean, name);
		return value == null ? null : value.toString();
	}

	@Override
	public String[] getStrings(String name) {
		Object value = getProperty(_bean, name);
		if (value == null)
			return null;

        // Only collections are converted, in iteration order; any other non-null value gives null,
        // as does a null value. A null element inside the collection causes a
        // NullPointerException.
        if (value instanceof Collection) {
            Collection<?> list = (Collection<?>)value;
            String[] result = new String[list.size()];

            int i=0;
            for (Object o : list) {
                result[i++] = o.toString();
            }

            return result;
        } else {
            return null;
        }
	}

    @Override
	public Object getValue(String name) {
		return getProperty(_bean, name);
	}

	@Override
	public String getValueAsString(String name) {
		Object value = getProperty(_bean, name);

		return value != null ? value.toString() : null;
	}

	@Override
	public void setBoolean(String name, boolean value) {
		setProperty(_bean, name, value);
	}

	@Override
	public void setInteger(String name, int value) {
		setProperty(_bean, name, value);
	}

	@Override
	public void setString(String name, String value) {
		setProperty(_bean, name, value);
	}

	@Override
	public void setValue(String name, Object value) {
		setProperty(_bean, name, value);
	}

	@Override
	public void setValueFromString(String name, String value) {
		setProperty(_bean, name, value);
	}

	public Object getBean() {
		return _bean;
	}

	/**
	 * Generic method to call a getter method on an object using reflection.
	 *
	 * @throws NoSuchMethodException
	 *             If no method with the name prefix + capitalized name was found
     * @return The value returned by the getter method
	 */
	private Object callGetMethod(Object bean, String prefix, String name) throws NoSuchMethodException {
		String methodName = prefix + capitalizeString(name);

		// Only public no-argument methods are found, including inherited ones.
		Method method = bean.getClass().getMethod(methodName, (Class[]) null);
		try {
			return method.invoke(bean, (Object[]) null);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException(e.getMessage(), e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e.getMessage(), e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	/**
	 * Makes the first character of the string a capital letter.
	 */
	@SuppressLint("DefaultLocale")
	private String capitalizeString(String string) {
		if (string == null)
			return string;

		if (string.length() == 0)
			return string;

		// Only the first character is upper-cased; "visible" becomes "Visible" and the getter
		// becomes getVisible or isVisible.
		if (string.length() == 1)
			return string.toUpperCase();

		return string.substring(0, 1).toUpperCase() + string.substring(1);
	}

	private Object getProperty(Object bean, String propertyExpression) {
		if (bean == null)
			throw new IllegalArgumentException("bean is null");

		// Dotted expressions are resolved one level at a time; "address.city" calls getAddress()
		// and then getCity() on the result.
		int pos = propertyExpression.indexOf('.');

		if (pos == -1) {
			// We're done navigating: we have the bean with the property we are looking for and can call its getter.
			try {
				// A "get" method is tried first; "is" is the fallback for boolean properties. The
				// reported cause is the first lookup failure.
				return callGetMethod(bean, "get", propertyExpression);
			} catch (NoSuchMethodException e) {
				try {
					return callGetMethod(bean, "is", propertyExpression);
				} catch (NoSuchMethodException e1) {
					throw new RuntimeException("no getter method found for property '"+propertyExpression+"' on bean "+bean, e);
				}
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}
		} else {
			// We have more levels in the expression, so we recursively go deeper using nested beans.
			String nestedPath = propertyExpression.substring(0, pos);
			Object nestedBean = getProperty(bean, nestedPath);
			// A null intermediate value stops navigation with an exception, while a null value for
			// the last segment is returned as null.
			if (nestedBean == null)
				throw new RuntimeException("property '"+nestedPath+"' not found on bean: "+bean);

			return getProperty(nestedBean, propertyExpression.substring(pos + 1));
		}
	}

	private Object mapValueToType(Object value, Class<?> type) {

		// Only String values are converted, and only to the four numeric types; a non-numeric
		// string throws NumberFormatException, which setProperty wraps.
		if (value != null && value.getClass().equals(String.class)) {
			if (type.equals(Integer.class) || type.equals(int.class)) {
				value = Integer.parseInt((String) value);
			} else if (type.equals(Long.class) || type.equals(long.class)) {
				value = Long.parseLong((String) value);
			} else if (type.equals(Float.class) || type.equals(float.class)) {
				value = Float.parseFloat((String) value);
			} else if (type.equals(Double.class) || type.equals(double.class)) {
				value = Double.parseDouble((String) value);
			}
		}

		return value;
	}

	private void setProperty(Object bean, String propertyExpression, Object value) {
		if (bean == null)
			throw new IllegalArgumentException("bean is null");

		int pos = propertyExpression.indexOf('.');

		if (pos == -1) {
			// We're done navigating: we have the bean with the property we are looking for and can call its setter.
			try {
				String methodName = "set" + capitalizeString(propertyExpression);

				// The first public one-argument method with the setter name is used; with
				// overloads, which one runs depends on getMethods order.
				for (Method method : bean.getClass().getMethods()) {
					Class<?>[] types = method.getParameterTypes();
					if (method.getName().equals(methodName) && types.length == 1) {
						value = mapValueToType(value, types[0]);

						method.invoke(bean, value);

						return;
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e.getMessage(), e);
			}

			// Reached only when the loop found no matching setter, since a successful call
			// returns.
			throw new RuntimeException("no setter method found for property '"+propertyExpression+"' on bean: "+bean);
		} else {
			// We have more levels in the expression, so we recursively go deeper using nested beans.
			String nestedPath = propertyExpression.substring(0, pos);
			// Intermediate beans are read with getters, so only the last segment needs a setter.
			Object nestedBean = getProperty(bean, nestedPath);
			if (nestedBean == null)
				throw new RuntimeException("property '"+nestedPath+"' not found on bean: "+bean);

			setProperty(nestedBean, propertyExpression.substring(pos + 1), value);
		}
	}

}
