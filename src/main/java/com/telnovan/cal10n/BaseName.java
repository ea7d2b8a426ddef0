package com.telnovan.cal10n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation allows the user to specify the base name of resource file
 * where the messages are to be found.
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface BaseName {
    /**
     * Base name of the resource bundle; RUNTIME retention lets it be read by reflection.
     */
    String value();
}
