package app.main.listeners;

/**
 * The main screen, as the drawer actions see it.
 */
public interface MainView {
}
