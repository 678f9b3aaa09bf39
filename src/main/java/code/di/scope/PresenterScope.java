/*
 * Declares a member-less annotation that is kept at runtime so it can be read by reflection.
 */
package code.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterScope
{
}
