/*
 * Base for the validators built from ValidatedBy. NO_ERRORS is their immutable empty result.
 */
package app.validation;

import java.util.Collections;
import java.util.List;

public abstract class ValidationResults {

  public static final List<Exception> NO_ERRORS = Collections.emptyList();
}
