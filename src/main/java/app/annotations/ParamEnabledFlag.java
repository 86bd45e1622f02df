/*
 * Tags method parameters with an enabled boolean that is false unless set, kept at runtime for
 * reflective lookup.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER})
public @interface ParamEnabledFlag {
    boolean enabled() default false;
}
