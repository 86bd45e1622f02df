/*
 * Declares for method parameters a name that must be supplied and a required flag defaulting to
 * false, runtime-retained.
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
public @interface ParamOption {
    String name();
    boolean required() default false;
}
