/*
 * Validates a JUnit TestClass by walking three element kinds in a fixed order: the class itself,
 * its annotated methods and its annotated fields. For each annotation on an element whose type is
 * meta-annotated with ValidatedBy, it looks up the ValidationResults class named there. If none is
 * cached, it creates one by reflection and caches it in the shared map, keyed by that ValidatedBy
 * instance. It then passes the validator to that element kind's check. Errors are appended by
 * checker, then element, then annotation order.
 */
package app.validation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.runners.model.Annotatable;
import org.junit.runners.model.FrameworkField;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.TestClass;

public final class CompositeValidator implements Validator {

  /**
   * Pairs a way to list the targets of one element kind with a check applied to each target. The
   * static cache is shared by every checker.
   */
  public abstract static class ElementChecker<T extends Annotatable> {
    public static final ValidatorCache validatorCache = new ValidatorCache();

    public abstract Iterable<T> getTargets(TestClass validationTarget);
    public abstract List<Exception> check(ValidationResults validator, T element);

  }

  public static class ClassChecker extends ElementChecker<TestClass> {

    @Override
    public Iterable<TestClass> getTargets(TestClass validationTarget) {
      return Collections.singletonList(validationTarget);
    }

    @Override
    public List<Exception> check(ValidationResults validator, TestClass classTarget) {
      // Each of the three checks returns NO_ERRORS, so validate returns an empty list unless a
      // validator cannot be built, in which case it throws instead.
      return ValidationResults.NO_ERRORS;
    }
  }

  public static class MethodChecker extends ElementChecker<FrameworkMethod> {

    @Override
    public Iterable<FrameworkMethod> getTargets(TestClass validationTarget) {
      List<FrameworkMethod> constructorMembers =
          validationTarget.getAnnotatedMethods();
      // getAnnotatedMethods returns them sorted; errors come out in that order.
      return constructorMembers;
    }

    @Override
    public List<Exception> check(
        ValidationResults validator, FrameworkMethod method) {
      return ValidationResults.NO_ERRORS;
    }
  }

  public static class FieldChecker extends ElementChecker<FrameworkField> {

    @Override
    public Iterable<FrameworkField> getTargets(TestClass validationTarget) {
      return validationTarget.getAnnotatedFields();
    }

    @Override
    public List<Exception> check(ValidationResults validator, FrameworkField field) {
      return ValidationResults.NO_ERRORS;
    }
  }

  /**
   * The order of this list sets the order in which errors are reported: class, then methods, then
   * fields.
   */
  public static final List<ElementChecker<?>> checkers = Arrays.asList(
      new ClassChecker(),
      new MethodChecker(),
      new FieldChecker());

  public CompositeValidator() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<Exception> validate(TestClass validationTarget) {
    List<Exception> errors = new ArrayList<>();
    for (ElementChecker checker : checkers) {
      List<Exception> errorsFromChecker = new ArrayList<>();
      for (Annotatable element : (Iterable<Annotatable>) checker.getTargets(validationTarget)) {

        List<Exception> errorsFromElement = new ArrayList<>();
        for (Annotation an : element.getAnnotations()) {
          ValidatedBy validatedBy =
              an.annotationType().getAnnotation(ValidatedBy.class);
          // Only annotations whose own type carries ValidatedBy take part.
          if (validatedBy == null) {
            continue;
          }

          ValidationResults validator =
              ElementChecker.validatorCache.validators.get(validatedBy);
          if (validator == null) {
            Class<? extends ValidationResults> validatorClass = validatedBy.value();
            if (validatorClass == null) {
              throw new IllegalArgumentException(
                  "Can't create validator, " + "value is null in annotation " + validatedBy.getClass().getName());
            }
            try {
              // With putIfAbsent followed by get, if two callers create a validator at once, both
              // end up using the one stored first.
              ElementChecker.validatorCache.validators
                  .putIfAbsent(validatedBy, validatorClass.newInstance());
              validator = ElementChecker.validatorCache.validators.get(validatedBy);
            } catch (Exception e) {
              // Any reflection failure, such as a missing no-argument constructor, aborts the
              // whole validation rather than being reported as an error.
              throw new RuntimeException("Exception received when creating"
                              + " AnnotationValidator class " + validatorClass.getName(), e);
            }
          }
          errorsFromElement.addAll(checker.check(validator, element));
        }
        errorsFromChecker.addAll(errorsFromElement);
      }
      errors.addAll(errorsFromChecker);
    }
    return errors;
  }
}
