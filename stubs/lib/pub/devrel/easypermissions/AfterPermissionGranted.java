/*
 * Stand-in for the support-library era easypermissions 1.x (pub.devrel:easypermissions), which no
 * registry serves any more (Maven Central has only the androidx 3.0.0). Written from the callers.
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a method to run again once all permissions of the request code have been granted. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
