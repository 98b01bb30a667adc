/*
 * Runtime-visible field annotation that carries a required type and position, plus optional, key
 * and removable settings that default to false, -1 and false.
 */
package com.pelmeria.android.ifxcore.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface SerializableField {

    short type();
    short position();
    boolean optional() default false;
    short key() default -1;
    boolean removable() default false;

}
