/*
 * Holds one validator per ValidatedBy annotation, shared across threads and checkers.
 */
package app.validation;

import java.util.concurrent.ConcurrentHashMap;

public class ValidatorCache {
    public static final ConcurrentHashMap<ValidatedBy, ValidationResults> validators = new ConcurrentHashMap<>();
}
