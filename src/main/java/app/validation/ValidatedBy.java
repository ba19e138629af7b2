/*
 * Meta-annotation naming the ValidationResults class that checks annotations marked with it. It is
 * kept at runtime so reflection can read it.
 */
package app.validation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidatedBy {
  Class<? extends ValidationResults> value();
}
