package com.telnovan.cal10n;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This annotation allows the user to specify the locales for which this
 * message catalogue is designed, along with an optional default charset.
 *
 */
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface LocaleData {
    Locale[] value();

    /**
     * An empty string means no default charset was given.
     */
    String defaultCharset() default "";
}
