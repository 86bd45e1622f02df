/*
 * Gives methods a key that must be supplied, a value defaulting to empty and an optional flag
 * defaulting to false, all readable at runtime.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface MethodKeySpec {
    String key();
    String value() default "";
    boolean optional() default false;
}
