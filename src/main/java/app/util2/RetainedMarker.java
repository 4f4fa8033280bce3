/*
 * Declares a meta-annotation that can only be placed on annotation types. SOURCE retention means
 * the compiler drops it, so it never reaches class files or runtime reflection.
 */
package app.util2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//---------------------------------------------------------------------------------------
// 仅在源码中保留、用于修饰注解类型的元注解
//---------------------------------------------------------------------------------------
@Target(ElementType.ANNOTATION_TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface RetainedMarker {
    /**
     * All three elements have defaults, so the marker can be used with no arguments.
     */
    boolean enabled() default false;

    boolean strict() default false;

    int[] ids() default {};
}
