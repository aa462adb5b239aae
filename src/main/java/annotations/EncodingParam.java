/*
 * Runtime-visible parameter annotation naming an encoding, which is "binary" when the annotation
 * leaves it out.
 */
package annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Documented
@Target(ElementType.PARAMETER)
public @interface EncodingParam {
    String encoding() default "binary";
}
