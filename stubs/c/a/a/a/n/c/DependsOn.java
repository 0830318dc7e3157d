package c.a.a.a.n.c;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the crash-reporting SDK's dependency annotation: lists the kit classes that the
 * annotated kit depends on. Kept at run time, where c.a.a.a.Kit reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DependsOn {
    Class<?>[] value();
}
