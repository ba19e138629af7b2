package app.validation;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import targets.ConstructorMember;
import targets.MethodMember;
import targets.ValidationMember;
import targets.ValidationTarget;

/**
 * Runs the class, constructor and method checkers in turn and gathers every error instead of
 * stopping at the first.
 */
public final class CompositeValidator implements Validator {

  public abstract static class ElementChecker<T extends ValidationMember> {
    public static final ValidatorCache validatorCache = new ValidatorCache();

    public abstract Iterable<T> getTargets(ValidationTarget validationTarget);
    public abstract List<Exception> check(ValidationResults validator, T element);

  }

  public static class ClassChecker extends ElementChecker<ValidationTarget> {

    @Override
    public Iterable<ValidationTarget> getTargets(ValidationTarget validationTarget) {
      // The class itself is its only target.
      return Collections.singletonList(validationTarget);
    }

    @Override
    public List<Exception> check(ValidationResults validator, ValidationTarget classTarget) {
      return ValidationResults.NO_ERRORS;
    }
  }

  public static class ConstructorChecker extends ElementChecker<ConstructorMember> {

    @Override
    public Iterable<ConstructorMember> getTargets(ValidationTarget validationTarget) {
      List<ConstructorMember> constructorMembers =
          validationTarget.collectMembers(validationTarget.constructorMembers);
      // collectMembers must return a modifiable list for this sort; constructor errors come out in
      // comparator order, while methods keep collectMembers order.
      Collections.sort(constructorMembers, ValidationTarget.MEMBER_COMPARATOR);
      return constructorMembers;
    }

    @Override
    public List<Exception> check(
        ValidationResults validator, ConstructorMember constructorMember) {
      return ValidationResults.NO_ERRORS;
    }
  }

  public static class MethodChecker extends ElementChecker<MethodMember> {

    @Override
    public Iterable<MethodMember> getTargets(ValidationTarget validationTarget) {
      return validationTarget.collectMembers(validationTarget.methodMembers);
    }

    @Override
    public List<Exception> check(ValidationResults validator, MethodMember field) {
      return ValidationResults.NO_ERRORS;
    }
  }

  /**
   * The order of this list sets the order of the returned errors.
   */
  public static final List<ElementChecker<?>> checkers = Arrays.asList(
      new ClassChecker(),
      new ConstructorChecker(),
      new MethodChecker());

  public CompositeValidator() {
  }

  @SuppressWarnings("unchecked")
  @Override
  public List<Exception> validate(ValidationTarget validationTarget) {
    // Never null; empty when no check reports an error.
    List<Exception> errors = new ArrayList<>();
    for (ElementChecker checker : checkers) {
      List<Exception> errorsFromChecker = new ArrayList<>();
      for (ValidationMember element : (Iterable<ValidationMember>) checker.getTargets(validationTarget)) {

        List<Exception> errorsFromElement = new ArrayList<>();
        // Only annotations whose own type carries @ValidatedBy are checked; all others are
        // skipped.
        for (Annotation an : element.getAnnotations()) {
          ValidatedBy validatedBy =
              an.annotationType().getAnnotation(ValidatedBy.class);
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
              // If two threads race here, both may create an instance, but putIfAbsent then get
              // makes both use the first one stored.
              ElementChecker.validatorCache.validators
                  .putIfAbsent(validatedBy, validatorClass.newInstance());
              validator = ElementChecker.validatorCache.validators.get(validatedBy);
            } catch (Exception e) {
              throw new RuntimeException("Exception received when creating"
                              + " AnnotationValidator class " + validatorClass.getName(), e);
            }
          }
          // The checker receives the cached shared instance, not a fresh one.
          errorsFromElement.addAll(checker.check(validator, element));
        }
        errorsFromChecker.addAll(errorsFromElement);
      }
      errors.addAll(errorsFromChecker);
    }
    return errors;
  }
}
