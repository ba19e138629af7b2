/*
 * Reports one error when the test class is not declared public, and otherwise returns the shared
 * empty list.
 */
package app.validation;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

import org.junit.runners.model.TestClass;

public class PublicClassValidator implements Validator {

  /**
   * This immutable empty list is returned for every passing class.
   */
  public static final List<Exception> NO_ERRORS = Collections.emptyList();

  @Override
  public List<Exception> validate(TestClass validationTarget) {
    if (Modifier.isPublic(validationTarget.getJavaClass().getModifiers())) {
      return NO_ERRORS;
    }
    return Collections.singletonList(
        new Exception("The class " + validationTarget.getName() + " is not public."));
  }
}
