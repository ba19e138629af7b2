package app.validation;

import java.util.List;

import org.junit.runners.model.TestClass;

/**
 * Results may be immutable lists, so callers should copy them before adding.
 */
public interface Validator {

  /**
   * Returns empty list if there was no validation errors. Otherwise list
   * contains a separate exception for each validation error.
   */
  List<Exception> validate(TestClass validationTarget);
}
