/*
 * Copies the five members of a SerializableField annotation into plain fields at construction and
 * serves them through getters of the same names. When the class loads, lookupClasses inspects the
 * annotation on a private sample field to learn the order in which the proxy's invocation handler
 * stores member values. It records that order as internal field numbers in configFieldNums. When
 * the order is known, the constructor reads values from the handler's member array by index, using
 * the cached reflective handles. If the lookup failed or reading throws, it calls the annotation
 * methods instead.
 */
package com.pelmeria.android.ifxcore.annotations;

import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public class SerializableFieldProxy {

    private short _type;
    private short _position;
    private boolean _optional;
    private short _key;
    private boolean _removable;
    /**
     * Field numbers of the annotation members, in the order the runtime stores them;
     * null when the reflective lookup is not possible.
     */
    private static final int[] configFieldNums;

    /**
     * If init throws for any reason, such as a bad cast or a short member array, fallbackInit
     * overwrites all five fields, so values that init set partway do not remain.
     */
    public SerializableFieldProxy(SerializableField field) {
        if (configFieldNums != null) {
            try {
                init(field);
            } catch (Exception e) {
                Log.e("IFXCore", "Error in SerializableFieldProxy: " + e);
                fallbackInit(field);
            }
        } else {
            fallbackInit(field);
        }
    }

    private void fallbackInit(SerializableField field) {
        _type = field.type();
        _position = field.position();
        _optional = field.optional();
        _key = field.key();
        _removable = field.removable();
    }

    public short type() {
        return _type;
    }

    public short position() {
        return _position;
    }

    public boolean optional() {
        return _optional;
    }

    public short key() {
        return _key;
    }

    public boolean removable() {
        return _removable;
    }

    static {
        // This runs before any constructor can reach init. A null result sends every instance
        // through fallbackInit.
        configFieldNums = lookupClasses();
    }

    /**
     * These are internal tags that configFieldNameToNum produces and assignConfigField switches
     * on, so the two methods must stay in step.
     */
    private static final int TYPE = 1;
    private static final int POSITION = 2;
    private static final int OPTIONAL = 3;
    private static final int KEY = 6;
    private static final int REMOVABLE = 7;

    /**
     * These fields have no initializers and are declared after the static block, so the values
     * lookupClasses assigned while that block ran are kept. Adding "= null" here would erase them.
     */
    private static Class<?> _annotationFactoryClazz;
    private static Class<?> _annotationMemberClazz;
    private static Field _elementsField;
    private static Field _nameField;
    private static Field _valueField;

    /**
     * Returns null when a harmony class or field is missing, when the sample's handler is another
     * class, or when its elements are not an AnnotationMember array. It also returns null when a
     * member name is unknown, because that IllegalStateException lands in the Throwable catch.
     * Example: names read as type, position, optional, key, removable give {1, 2, 3, 6, 7}.
     */
    @Nullable
    private static int[] lookupClasses() {
        int[] configFields = null;
        try {
            _annotationFactoryClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationFactory");
            _annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
            Class<?> annotationMemberArrayClazz = Class.forName("[Lorg.apache.harmony.lang.annotation.AnnotationMember;");
            _annotationMemberClazz = Class.forName("org.apache.harmony.lang.annotation.AnnotationMember");
            _elementsField = _annotationFactoryClazz.getDeclaredField("elements");
            _elementsField.setAccessible(true);
            _nameField = _annotationMemberClazz.getDeclaredField("name");
            _nameField.setAccessible(true);
            _valueField = _annotationMemberClazz.getDeclaredField("value");
            _valueField.setAccessible(true);

            // The member order found on this sample is assumed by init for every other
            // SerializableField.
            SerializableField test = SerializableFieldSample.class.getDeclaredField("field").getAnnotation(SerializableField.class);
            InvocationHandler invocationHandler = Proxy.getInvocationHandler(test);
            if (invocationHandler.getClass() != _annotationFactoryClazz) return null;
            Object elements = _elementsField.get(invocationHandler);
            if (elements == null || elements.getClass() != annotationMemberArrayClazz) return null;

            Object[] members = (Object[])elements;
            int[] newFields = new int[members.length];
            for (int i=0; i < members.length; ++i) {
                String memberName = (String) _nameField.get(members[i]);
                int fieldNum = configFieldNameToNum(memberName);
                newFields[i] = fieldNum;
            }
            configFields = newFields;
        } catch (ClassNotFoundException e) {
            // A missing class is logged as an error only below API level 19, and as a debug
            // message from 19 on.
            if (Build.VERSION.SDK_INT < 19) {
                Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): " + e);
            } else {
                Log.d("IFXCore", "SerializableFieldProxy.lookupClasses(): " + e);
            }
        } catch (Throwable e) {
            Log.e("IFXCore", "Error in SerializableFieldProxy.lookupClasses(): " + e);
        }
        return configFields;
    }

    private static int configFieldNameToNum(String methodName) {
        if (methodName.equals("type")) {
            return TYPE;
        } else if (methodName.equals("position")) {
            return POSITION;
        } else if (methodName.equals("optional")) {
            return OPTIONAL;
        } else if (methodName.equals("key")) {
            return KEY;
        } else if (methodName.equals("removable")) {
            return REMOVABLE;
        } else {
            throw new IllegalStateException("Unknown field " + methodName);
        }
    }

    /**
     * Member i of the handler's array is written to the field tagged configFieldNums[i], using the
     * positions learned from the sample.
     */
    private void init(SerializableField field) throws Exception {
        InvocationHandler invocationHandler = Proxy.getInvocationHandler(field);
        if (invocationHandler.getClass() != _annotationFactoryClazz) {
            // The proxy invocation handler is from a different class than what we've seen during initialization.
            throw new RuntimeException("Unexpected proxy class: " + invocationHandler.getClass());
        }

        Object elements = _elementsField.get(invocationHandler);
        if (elements == null) {
            throw new RuntimeException("Cannot access annotation member objects");
        }

        Object[] members = (Object[])elements;
        // Fill the config fields from the annotation
        for (int i = 0; i < configFieldNums.length; ++i) {
            Object memberProxy = members[i];
            Object value = _valueField.get(memberProxy);
            // Do not bother setting null values
            if (value != null) {
                // A skipped member leaves the field at its Java default of 0 or false, not at the
                // annotation's default.
                assignConfigField(configFieldNums[i], value);
            }
        };
    }

    /**
     * The casts unbox the stored value. A value of another boxed type throws ClassCastException,
     * which the constructor answers with fallbackInit.
     */
    private void assignConfigField(int fieldNum, Object value) {
        switch (fieldNum) {
            case TYPE:
                _type = (short) value;
                break;
            case POSITION:
                _position = (short) value;
                break;
            case OPTIONAL:
                _optional = (boolean) value;
                break;
            case KEY:
                _key = (short) value;
                break;
            case REMOVABLE:
                _removable = (boolean) value;
                break;
            default:
                throw new IllegalStateException("Unknown field number " + fieldNum);
        }
    }

    /**
     * This field is the only source of the member layout read in lookupClasses. Type and position
     * are required members, so both must be given here.
     */
    private static class SerializableFieldSample {
        @SerializableField(type = 13, position = 0)
        String field;
    }
}
