package preferences;

/**
 * A place where preferences are kept.
 */
public interface Store {
}
