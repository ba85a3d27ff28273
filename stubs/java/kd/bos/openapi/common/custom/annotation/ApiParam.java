/*
 * Stand-in for the platform's OpenAPI annotation that documents a bean field or a method parameter.
 */
package kd.bos.openapi.common.custom.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
public @interface ApiParam {

    String value();

    boolean required() default false;
}
