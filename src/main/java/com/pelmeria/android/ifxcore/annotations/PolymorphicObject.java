package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the base class of a polymorphic resource. Instances are serialized with a leading subtype
 * byte, the subclass's Polymorphic.getType().
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PolymorphicObject {

    // The subclasses that can be read and written; more can be added to the subclass registry.
    Class<?>[] classes() default {};

}
