/*
 * Marks a type; kept only in source, so the marker is dropped at compile time and can't be read at
 * run time.
 */
package code.service.vk.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface OneShot {}
