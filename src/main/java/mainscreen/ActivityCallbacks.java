package mainscreen;

import app.main.listeners.MainView;

/**
 * The main screen's callbacks: the same screen the drawer actions know as MainView.
 */
public interface ActivityCallbacks extends MainView {
}
