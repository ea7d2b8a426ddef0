package com.telnovan.cal10n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A locale entry used in {@link LocaleData}.
 *
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface Locale {

    // A locale name such as "fr_CH" or simply "fr".
    String value();

    // Defines the output encoding for the given locale. Can be left blank.
    String charset() default "";
}
