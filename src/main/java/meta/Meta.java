package meta;

/**
 * The app's remote-config values, as the presenters receive them.
 */
public interface Meta {
}
