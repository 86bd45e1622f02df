/*
 * Gives method parameters a name, empty by default, and an encoding string defaulting to binary,
 * both retained for runtime reflection.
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
public @interface ParamNameEncoding {
    String name() default "";
    String encoding() default "binary";
}
