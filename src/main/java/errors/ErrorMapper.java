package errors;

/**
 * Turns a data-source error into the exception the screens show.
 */
public class ErrorMapper {
}
